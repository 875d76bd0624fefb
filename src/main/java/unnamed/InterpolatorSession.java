package unnamed;

public class InterpolatorSession
{
}
