package unnamed;

/**
 * Fixed category values 0 to 13: the equipment slots. The value field holds the encoded number,
 * not the plain one passed to the constructor.
 */
public class Category {

	public final int value;
	public static final Category JAW = new Category(11);
	static int counter;
	/**
	 * Half the Z span of the pick ray, its Z direction for the cross-axis tests, read as
	 * rayDirectionZ * -366080509.
	 */
	static int rayDirectionZ;
	static final Category CATEGORY_0 = new Category(0);
	static final Category CATEGORY_1 = new Category(1);
	static final Category CATEGORY_2 = new Category(2);
	public static final Category WEAPON = new Category(3);
	public static final Category TORSO = new Category(4);
	public static final Category SHIELD = new Category(5);
	public static final Category ARMS = new Category(6);
	public static final Category LEGS = new Category(7);
	public static final Category HAIR = new Category(8);
	public static final Category HANDS = new Category(9);
	public static final Category FEET = new Category(10);
	static final Category CATEGORY_12 = new Category(12);
	static final Category CATEGORY_13 = new Category(13);

	Category(int value) {
		this.value = value * -302965485;
	}
}
