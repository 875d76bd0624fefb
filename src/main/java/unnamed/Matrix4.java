package unnamed;

public class Matrix4
{
}
