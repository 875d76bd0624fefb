package unnamed;

/**
 * Absolute half Z span of the pick ray, read as rayExtentZ * 1762798777.
 */
public class HalfExtentZ {

    /**
     * Holds only the scaled form; a raw read gives no usable span.
     */
    static int rayExtentZ;
}
