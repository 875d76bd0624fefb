package unnamed;

/**
 * A marker carried by some classes of the client; it holds no values.
 */
public @interface Metadata {
}
