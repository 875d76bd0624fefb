package unnamed;

/**
 * Fixed category values 0 to 13. The value field holds the encoded number, not the plain one
 * passed to the constructor.
 */
public class Category {

	public final int value;
	public static final Category CATEGORY_11 = new Category(11);
	static int counter;
	static final Category CATEGORY_0 = new Category(0);
	static final Category CATEGORY_1 = new Category(1);
	static final Category CATEGORY_2 = new Category(2);
	public static final Category CATEGORY_3 = new Category(3);
	public static final Category CATEGORY_4 = new Category(4);
	public static final Category CATEGORY_5 = new Category(5);
	public static final Category CATEGORY_6 = new Category(6);
	public static final Category CATEGORY_7 = new Category(7);
	public static final Category CATEGORY_8 = new Category(8);
	public static final Category CATEGORY_9 = new Category(9);
	public static final Category CATEGORY_10 = new Category(10);
	static final Category CATEGORY_12 = new Category(12);
	static final Category CATEGORY_13 = new Category(13);

	Category(int value) {
		this.value = value * -302965485;
	}
}
