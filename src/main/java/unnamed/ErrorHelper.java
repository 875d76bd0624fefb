/*
 * Two static helpers. One returns the peer certificates of an SSL session. The other appends the
 * shared ColorTextStrings.prefix to a message and posts the result through
 * ComponentRegistry.addMessageA with type 30.
 */
package unnamed;

import java.security.cert.Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public class ErrorHelper
{
	public static final int CODE_15 = 15;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	static final int CODE_37 = 37;
	public static final int CODE_17 = 17;
	public static final int CODE_21 = 21;
	static final int CODE_14 = 14;
	public static final int CODE_104 = 104;
	public static final int CODE_3 = 3;

	public static Certificate[] getPeerCertificates(SSLSession session) throws SSLPeerUnverifiedException {
		return session.getPeerCertificates();
	}

	/**
	 * Builds the message first and the prefix after it, so "Hi" becomes "Hi" followed by the
	 * prefix. Any RuntimeException is rethrown through ErrorWrapper, tagged with this method's
	 * label.
	 */
	static final void logError(String message, byte guard) {
		try {
			StringBuilder builder = new StringBuilder().append(message);
			ColorTextStrings colorStrings = null;
			ComponentRegistry.addMessageA(30, "", builder.append(ColorTextStrings.prefix).toString());
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pm.ab(" + ')');
		}
	}

	ErrorHelper() throws Throwable {
		throw new Error();
	}
}
