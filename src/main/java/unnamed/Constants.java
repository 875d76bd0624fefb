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
	 * Always throws, so no instance can be created.
	 */
	Constants() throws Throwable 
	{
		throw new Error();
	}
}
