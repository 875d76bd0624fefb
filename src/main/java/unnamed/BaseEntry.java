/*
 * Abstract ActorBase subtype that adds only a package-visible integer index.
 */
package unnamed;

public abstract class BaseEntry extends ActorBase {

	int index;

	BaseEntry() {
	}
}
