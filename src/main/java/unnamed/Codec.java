package unnamed;

public class Codec
{
}
