package unnamed;

/**
 * The shared owner that ModelGroup.sharedStyle holds; CachedFile.setOwner replaces it.
 */
public abstract class Style {
}
