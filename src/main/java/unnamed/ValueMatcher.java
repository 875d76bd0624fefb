/*
 * Declares the accept callbacks that a matcher answers with true or false, which
 * ConditionEvaluator calls according to a condition's kind, plus a static helper that empties a
 * ByteQuad.
 */
package unnamed;

public interface ValueMatcher {

	boolean acceptInt(int i);

	static void resetState(ByteQuad quad) {
		// A null quad fails here with a NullPointerException.
		if (quad == null) {
			quad.clear();
		}

		// All three slots become -1 and the fill count 0, marking the quad empty.
		quad.first = -1;
		quad.second = -1;
		quad.third = -1;
		quad.filled = 0;
	}

	boolean acceptIntPair(int i, int j);

	boolean acceptChar(char c, byte guard);

	boolean acceptBoolean(boolean b, int i);

	boolean acceptIndex(int i);

	boolean acceptLow(int i);

	boolean acceptHigh(int i);

	boolean acceptPosition(int i);

	boolean acceptCharAlt(char c);

	boolean acceptFlag(boolean flag);

	boolean acceptCharGroup(char c);

	boolean acceptShort(int val, short knownValue);

	boolean acceptCharRange(char c);

	boolean acceptCharSet(char c);

	boolean acceptToggle(boolean b);

	boolean acceptEnabled(boolean flag);

	boolean acceptValue(int i);
}
