package unnamed;

/**
 * Movement strategy of a world entity (PathTween is the one kind): it is started from the current
 * position towards a waypoint, advanced each tick into a target Position, and shifted with the
 * entity when the scene's origin moves.
 */
public abstract class RasterizerBase {

	abstract void shift(int dx, int dz);

	abstract void begin(Position origin, ResourceCache2 destination, int tick, int guard);

	abstract boolean advance(Position target, int tick, int guard);

	abstract void translate(int dx, int dz, int guard);

	public static void applyTexture(ContextMenu contextMenu, ObjectDefinition texture, boolean flag) {
		if (contextMenu == null) contextMenu.select(flag);
	}

	abstract void start(Position origin, ResourceCache2 destination, int tick);

	abstract void setup(Position origin, ResourceCache2 destination, int tick);

	abstract boolean step(Position target, int tick, int guard);

	abstract boolean update(Position target, int tick, int guard);

	abstract boolean applyAt(Position target, int tick, int guard);

	abstract void offset(int dx, int dz);

	abstract boolean evaluate(Position target, int tick, int guard);

	abstract void move(int dx, int dz);

	abstract boolean advanceSmooth(Position target, int tick, int guard, byte check);

	abstract void moveBy(int dx, int dz);

	RasterizerBase() {
	}

	abstract void shiftBy(int dx, int dz);

}
