/*
 * Defines two fixed instances, each holding one unchangeable label string; getName returns that
 * label and passes any runtime failure through ErrorWrapper.wrap.
 */
package unnamed;

public class AuthScheme {
	static final AuthScheme BEARER = new AuthScheme("Bearer");
	final String label;
	static final AuthScheme BASIC = new AuthScheme("Basic");

	String getName(byte dummy) {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.al(" + ')');
		}
	}

	String getLabelText() {
		return this.label;
	}

	AuthScheme(String label) {
		this.label = label;
	}
}
