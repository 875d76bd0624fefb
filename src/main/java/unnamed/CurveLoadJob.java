package unnamed;

public class CurveLoadJob
{
}
