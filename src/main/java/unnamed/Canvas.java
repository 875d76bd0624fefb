package unnamed;

public class Canvas
{
}
