package unnamed;

public class FrameSet
{
}
