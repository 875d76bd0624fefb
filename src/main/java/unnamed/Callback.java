/*
 * Declares five event hooks, each taking one Object. It also provides two static helpers: one
 * reads a text editor's focus flag, the other fetches a sequence's override frame set.
 */
package unnamed;

public interface Callback {

	static boolean isActive(final TextEditor editor) {
		return editor.focused;
	}

	static FrameSet findResult(final SequenceDefinition sequence) {
		if (sequence == null) {
			sequence.isOverrideValid(1425662978);
		}

		// The frame set is looked up by the sequence's scaled animation id only when the sequence
		// reports an override animation; otherwise null is returned.
		return sequence.hasOverrideAnim(1396243185) ? SequenceDefinition.getFrameSet(sequence.mayaAnimId * 309751295) : null;
	}

	void onActivate(Object value);

	void onClose(Object value);

	void onDecrement(Object value);

	void onIncrement(Object value);

	void onUpdate(Object value);
}
