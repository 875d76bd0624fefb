/*
 * Two fixed modes, each storing its given value scaled by a constant.
 */
package unnamed;

public class Mode2 {
	final int value;

	static final Mode2 THREE = new Mode2(3);

	static final Mode2 ONE = new Mode2(1);

	Mode2(int value) {
		this.value = -1669269303 * value;
	}
}
