package unnamed;

/**
 * A shared resource that Curve.resource and ArrayUtils2.resource refer to.
 */
public abstract class Resource {
}
