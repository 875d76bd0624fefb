package unnamed;

/**
 * A list of config entries that can be walked in id order.
 */
public interface Curve2 extends Iterable {
}
