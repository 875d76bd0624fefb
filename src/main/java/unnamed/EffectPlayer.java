/*
 * Forwards a scene event to EntryComparator.updateLocItem on the shared DrawConstants.scene,
 * wrapping any runtime failure with a location tag.
 */
package unnamed;

public class EffectPlayer implements EffectSink {

	static void dispatchEvent(int type, int action, int primary, int secondary, int flags, int duration, byte pad) {
		try {
			EntryComparator.updateLocItem(DrawConstants.scene, type, action, primary, secondary, flags, duration, (byte) 54);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fp.ky(" + ')');
		}
	}

	static int lastStatus = 0;
}
