package unnamed;

/**
 * The archive interface components take their fonts, sprites and models from.
 */
public class Archives {

	static Archive resources;
}
