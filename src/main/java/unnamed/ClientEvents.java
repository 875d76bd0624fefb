package unnamed;

public class ClientEvents
{
}
