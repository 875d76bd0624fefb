package unnamed;

/**
 * Who a world entity belongs to: primary is the local player's own, defaultInstance any other
 * (the owner a world entity starts with).
 */
public class EntityOwner {
	/**
	 * Id 0 marks the local player's own entities; id 1 below marks every other owner.
	 */
	static final EntityOwner primary = new EntityOwner(0);
	static final EntityOwner defaultInstance = new EntityOwner(1);

	final int id;

	EntityOwner(int id) {
		this.id = id;
	}
}
