package unnamed;

public interface ComponentListener
{
}
