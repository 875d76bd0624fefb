package unnamed;

/**
 * Which menu operations a world view lets the player use, by target kind: locs, ground items,
 * NPCs, players, and the examine options of each. Every kind holds a mask of the contexts it is
 * allowed in: 1 the top-level view, 2 the view the local player is in, 4 any other view.
 * <p>
 * The FlagHolder that BlockRequest.setClientMode, WidgetNodeEntry.performHandshake,
 * UrlResource.isEnabled and SceneTile.assertPresent take is another class (an SSL socket and
 * others: getUseClientMode, startHandshake, enabled, clear), not this one.
 */
public class FlagHolder {
	/**
	 * Allows every operation in every context.
	 */
	static final FlagHolder ALL = new FlagHolder(7, 7, 7, 7, 7, 7, 7);

	/**
	 * Each mask uses bits 0 to 2 only, so 7 allows every context and 0 allows none.
	 */
	final int locOps;
	final int groundItemOps;
	final int npcOps;
	final int playerOps;
	final int examineLoc;
	final int examineGroundItem;
	final int examineNpc;

	FlagHolder(int locOps, int groundItemOps, int npcOps, int playerOps, int examineLoc, int examineGroundItem, int examineNpc) {
		this.locOps = locOps;
		this.groundItemOps = groundItemOps;
		this.npcOps = npcOps;
		this.playerOps = playerOps;
		this.examineLoc = examineLoc;
		this.examineGroundItem = examineGroundItem;
		this.examineNpc = examineNpc;
	}

	/**
	 * Tests a mask for the context: the top-level view, else the local player's own view, else
	 * another view. Nothing is allowed when allowed is false.
	 */
	static boolean permits(int mask, boolean allowed, boolean topLevel, boolean ownView) {
		// The top-level test wins over ownView, so only one bit is ever checked: mask 5 permits
		// the top-level view and other views, but not the local player's own view.
		return allowed && (mask & (topLevel ? 1 : ownView ? 2 : 4)) != 0;
	}

	boolean allowsBasicOps(boolean allowed, boolean topLevel, boolean ownView, int guard) {
		return permits(this.locOps, allowed, topLevel, ownView);
	}

	static boolean allowsFilteredOps(FlagHolder flags, boolean allowed, boolean topLevel, boolean ownView, int guard) {
		return permits(flags.groundItemOps, allowed, topLevel, ownView);
	}

	static boolean allowsOps7To13(FlagHolder flags, boolean allowed, boolean topLevel, boolean ownView, byte guard) {
		return permits(flags.npcOps, allowed, topLevel, ownView);
	}

	boolean allowsOps14To51(boolean allowed, boolean topLevel, boolean ownView, byte guard) {
		return permits(this.playerOps, allowed, topLevel, ownView);
	}

	boolean allowsOp1002(boolean allowed, boolean topLevel, boolean ownView, byte guard) {
		return permits(this.examineLoc, allowed, topLevel, ownView);
	}

	boolean allowsOp1004(boolean allowed, boolean topLevel, boolean ownView, int guard) {
		return permits(this.examineGroundItem, allowed, topLevel, ownView);
	}

	boolean allowsOp1003(boolean allowed, boolean topLevel, boolean ownView, byte guard) {
		return permits(this.examineNpc, allowed, topLevel, ownView);
	}

	/**
	 * The operation permissions of the world views. No message of this client sets them, so every
	 * view allows every operation.
	 */
	static final class Views {
		/**
		 * The id is not looked at, so every permits call here comes down to the allowed flag
		 * alone.
		 */
		FlagHolder get(int worldViewId, byte guard) {
			return ALL;
		}
	}
}
