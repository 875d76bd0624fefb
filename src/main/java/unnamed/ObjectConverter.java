package unnamed;

public class ObjectConverter
{
}
