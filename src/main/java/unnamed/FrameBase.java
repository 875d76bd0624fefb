package unnamed;

public class FrameBase
{
}
