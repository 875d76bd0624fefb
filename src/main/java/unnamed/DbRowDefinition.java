package unnamed;

public class DbRowDefinition
{
}
