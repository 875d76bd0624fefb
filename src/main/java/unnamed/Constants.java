package unnamed;

/**
 * Holds static values only.
 */
public class Constants  {
	final static int LIMIT = 10;
	/**
	 * The seven body parts, in kit part-id order.
	 */
	static final BodyPart HAIR = new BodyPart(0);
	static final BodyPart JAW = new BodyPart(1);
	static final BodyPart TORSO = new BodyPart(2);
	static final BodyPart ARMS = new BodyPart(3);
	static final BodyPart HANDS = new BodyPart(4);
	static final BodyPart LEGS = new BodyPart(5);
	static final BodyPart FEET = new BodyPart(6);
	/**
	 * Equipment slot of each body part, by part id; PlayerAppearance builds it on first use.
	 */
	static int[] partSlots;
	/**
	 * The login type names are normalized under (player and chat names); set at login.
	 */
	static ModeType nameMode = ModeType.EMPTY;

	/**
	 * How far along curve a value of position out of span is: position / span clamped to 0..1 and
	 * shaped by the curve. A span of 0 or less counts as done.
	 */
	static double interpolate(long position, int span, FadeCurve curve, int guard)
	{
		if (span <= 0)
		{
			return 1.0D;
		}
		return (curve != null ? curve : FadeCurve.defaultCurve).apply((double) position / (double) span);
	}
	
	/**
	 * Always throws, so no instance can be created.
	 */
	Constants() throws Throwable 
	{
		throw new Error();
	}
}
