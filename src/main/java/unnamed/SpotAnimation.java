/*
 * Represents an animated graphic at a scene position and level; as soon as it is built it posts a
 * GraphicsObjectCreated event through the client callbacks. Its id selects a LocationDefinition,
 * which supplies both the sequence set on its AnimationState and the model built for each frame.
 * Each step method advances the state by a number of cycles between client.animationContext's
 * begin and end calls, but only while the state has a sequence, and resets it when the walk
 * reports bit 0. The model getters return null whenever the frame check for 30 holds.
 */
package unnamed;

import net.runelite.api.Animation;
import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;

public final class SpotAnimation extends SceneRenderable implements GraphicsObject {

	int height;
	int y;
	AnimationState animationState;
	int x;
	int level;
	int startCycle;
	SceneWorld plane;
	int animationId;

	/**
	 * Every int field is stored multiplied by a constant and read back through another, so writes
	 * must use the same expressions as this constructor and the setters. startCycle is delay +
	 * cycle; delay 5 at cycle 100 gives 105. The event is posted last, after the sequence has been
	 * set.
	 */
	SpotAnimation(SceneWorld plane, int id, int level, int x, int y, int height, int delay, int cycle) {
		this.animationState = new AnimationState();
		this.plane = plane;
		this.animationId = id * -310799863;
		this.level = -557585697 * level;
		this.x = x * 1176966533;
		this.y = y * 1630571577;
		this.height = 1264016615 * height;
		this.startCycle = 798339535 * (delay + cycle);
		AnimationState.setSequenceId(this.animationState, LocationDefinition.getDefinition(this.animationId * 1269406777).animationId * 902931601, (short) -12191);
		this.postCreatedEvent();
	}

	/**
	 * Leaves animationState null, so finished and getAnimation throw NullPointerException on an
	 * object built this way.
	 */
	public SpotAnimation() {
	}

	public void postCreatedEvent() {
		GraphicsObjectCreated created = new GraphicsObjectCreated(this);
		ClientHolder.client.getCallbacks().post(created);
	}

	/**
	 * True when the state has no sequence; isIdle and isActive make the same test.
	 */
	boolean isPlaying() {
		return !AnimationState.hasSequence(this.animationState, -1857990547);
	}

	public int getX() {
		return this.x * 1770756941;
	}

	@Override
	public Animation getAnimation() {
		return this.animationState.sequenceDef;
	}

	/**
	 * Delegates to ParamStrings with holder's params; holder must not be null.
	 */
	public static String formatName(StructDefinition holder, int id, String defaultValue) {
		return ParamStrings.getString(holder.params, id, defaultValue, -116524158);
	}

	public void setY(int newY) {
		this.y = newY * 1630571577;
	}

	/**
	 * Passes csq and i on with the flag fixed to true; b is not used.
	 */
	public static int parseInt(CharSequence csq, int i, byte b) {
		try {
			return StreamMixer.parseInt(csq, i, true, (byte) 65);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bp.au(" + ')');
		}
	}

	@Override
	public int getLevel() {
		return this.level * -339062497;
	}

	@Override
	protected final Model3 getModelInternal(byte b) {
		return this.loadModel();
	}

	boolean isIdle() {
		return !AnimationState.hasSequence(this.animationState, -235585686);
	}

	boolean isActive() {
		return !AnimationState.hasSequence(this.animationState, 1281730928);
	}

	public static boolean isAnimationInRange(AnimationState state, int i) {
		// A null state fails here with a NullPointerException.
		if (state == null) {
			state.hasSequenceRef();
		}

		// The checks short-circuit left to right: the state must have a sequence, and its cycle,
		// read through two different multipliers, must be positive and below i.
		return AnimationState.hasSequence(state, -848283454) && state.cycle * -1614356808 > 0 && state.cycle * -2014843692 < i;
	}

	/**
	 * Like every step variant, begin and end bracket the walk so the shared animationContext holds
	 * this object's plane and position only while it runs.
	 */
	final void stepFrameFast(int cycles) {
		if (this.hasAnimation(-953608258)) {
		} else {
			client.animationContext.begin(this.plane, this.x * 1770756941, this.y * 1057464841, false, (byte) 10);
			int flags = TrackUtil.walkForward(this.animationState, cycles, client.animationContext);
			client.animationContext.end((byte) 24);
			if (0 != (flags & 0x1)) {
				this.animationState.resetAll((byte) 21);
			}
		}
	}

	@Override
	public boolean finished() {
		return this.animationState.sequenceDef == null;
	}

	/**
	 * Returns true when the state has no sequence, which makes every step method do nothing; guard
	 * must then be below -252706576. With a sequence it returns false without checking guard.
	 */
	boolean hasAnimation(int guard) {
		try {
			boolean result = false;
			if (!AnimationState.hasSequence(this.animationState, 427592704 + 113031092)) {
				if (guard >= -252706576) {
					throw new IllegalStateException();
				}

				result = true;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bp.al(" + ')');
		}
	}

	/**
	 * Only ending is supported: false throws UnsupportedOperationException, and true resets the
	 * state through resetDefault.
	 */
	@Override
	public void setFinished(boolean finished) {
		if (!finished) {
			throw new UnsupportedOperationException();
		} else {
			this.animationState.resetDefault();
		}
	}

	final void stepFrameNormal(int cycles) {
		if (this.hasAnimation(-257748604)) {
		} else {
			client.animationContext.begin(this.plane, this.x * 1770756941, this.y * 1057464841, false, (byte) -47);
			int flags = TrackUtil.walkForward(this.animationState, cycles, client.animationContext);
			client.animationContext.end((byte) 100);
			if (0 != (flags & 0x1)) {
				this.animationState.resetAll((byte) 57);
			}
		}
	}

	/**
	 * Unlike the other variants it wraps any RuntimeException via ErrorWrapper; stepFramesDelayed
	 * forwards here and drops its second argument.
	 */
	public void stepFrames(int cycles) {
		try {
			if (this.hasAnimation(-1308362834)) {
			} else {
				client.animationContext.begin(this.plane, this.x * 1770756941, this.y * 1057464841, false, (byte) -78);
				int flags = TrackUtil.walkForward(this.animationState, cycles, client.animationContext);
				client.animationContext.end((byte) 125);
				if (0 != (flags & 0x1)) {
					this.animationState.resetAll((byte) 87);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bp.ab(" + ')');
		}
	}

	@Override
	public LocalPoint getLocation() {
		// Built from getX and getY, not from the stored fields.
		return new LocalPoint(this.getX(), this.getY(), this.plane);
	}

	@Override
	public int getId() {
		return this.animationId * 1269406777;
	}

	/**
	 * getAltModelB, getAltModelC and loadModel compute the same value: null when the frame check
	 * holds, or else the definition's model transformed for the current frame.
	 */
	@Override
	protected final Model3 getAltModelA() {
		return AnimationState.isFrameBeyond(this.animationState, 30, (short) 231) ? null : LocationDefinition.getDefinition(this.animationId * 1269406777).getModelWithTransform(AnimationState.getFrameStatic(this.animationState, -2085743281), 1067967445);
	}

	@Override
	protected final Model3 getAltModelB() {
		return AnimationState.isFrameBeyond(this.animationState, 30, (short) 231) ? null : LocationDefinition.getDefinition(this.animationId * 1269406777).getModelWithTransform(AnimationState.getFrameStatic(this.animationState, -1948893520), 1377344824);
	}

	@Override
	protected final Model3 getAltModelC() {
		return AnimationState.isFrameBeyond(this.animationState, 30, (short) 231) ? null : LocationDefinition.getDefinition(this.animationId * 1269406777).getModelWithTransform(AnimationState.getFrameStatic(this.animationState, -1996919047), -155860860);
	}

	public Model3 loadModel() {
		try {
			return AnimationState.isFrameBeyond(this.animationState, 30, (short) 231) ? null : LocationDefinition.getDefinition(this.animationId * 1269406777).getModelWithTransform(AnimationState.getFrameStatic(this.animationState, -1894813539), 612682082);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bp.ac(" + ')');
		}
	}

	public void setX(int newX) {
		this.x = newX * 1176966533;
	}

	@Override
	public int getZ() {
		return this.height * 141424343;
	}

	/**
	 * Static form of stepFrame for the given animation.
	 */
	public static void stepFrameOf(SpotAnimation animation, int cycles) {
		// A null animation fails here with a NullPointerException.
		if (animation == null) {
			animation.isPlaying();
		}

		if (animation.hasAnimation(-516013708)) {
		} else {
			client.animationContext.begin(animation.plane, 1770756941 * animation.x, animation.y * 1057464841, false, (byte) -107);
			int flags = TrackUtil.walkForward(animation.animationState, cycles, client.animationContext);
			client.animationContext.end((byte) 67);
			if (0 != (flags & 0x1)) {
				animation.animationState.resetAll((byte) 43);
			}
		}
	}

	public int getY() {
		return y * 1057464841;
	}


	@Override
	public int getAnimationFrame() {
		return this.animationState.frame * 1890024059;
	}

	@Override
	public int getStartCycle() {
		return this.startCycle * -358370001;
	}


	final void stepFrameEarly(int cycles) {
		if (this.hasAnimation(-1455692568)) {
		} else {
			client.animationContext.begin(this.plane, 1770756941 * this.x, this.y * 1057464841, false, (byte) -79);
			int flags = TrackUtil.walkForward(this.animationState, cycles, client.animationContext);
			client.animationContext.end((byte) 82);
			if (0 != (flags & 0x1)) {
				this.animationState.resetAll((byte) -57);
			}
		}
	}

	final void stepFrameLate(int cycles) {
		if (this.hasAnimation(-1075908529)) {
		} else {
			client.animationContext.begin(this.plane, 1770756941 * this.x, this.y * 1057464841, false, (byte) -35);
			int flags = TrackUtil.walkForward(this.animationState, cycles, client.animationContext);
			client.animationContext.end((byte) 121);
			if (0 != (flags & 0x1)) {
				this.animationState.resetAll((byte) 54);
			}
		}
	}

	final void stepFrame(int cycles) {
		if (this.hasAnimation(-1860396099)) {
		} else {
			client.animationContext.begin(this.plane, this.x * 1770756941, this.y * 1057464841, false, (byte) -76);
			int flags = TrackUtil.walkForward(this.animationState, cycles, client.animationContext);
			client.animationContext.end((byte) 58);
			if (0 != (flags & 0x1)) {
				this.animationState.resetAll((byte) 2);
			}
		}
	}

	final void stepFramesDelayed(int cycles, int ignored) {
		this.stepFrames(cycles);
	}

	public static final int MAX_DEPTH = 64;
	static CacheEntry[] animationCache;

}
