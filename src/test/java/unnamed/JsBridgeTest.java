package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The browser bridge: the settings a server packet gives go into the page's cookie through a
 * script the client writes and evaluates in the page (SortComparator.setCookie through
 * JsBridge.evalJs).
 * The window stand-in prints each script it is given.
 */
class JsBridgeTest {
	static client applet;

	@BeforeAll
	static void inAPage() {
		applet = new client();
	}

	@AfterEach
	void leavePage() {
		// Cleared so tests without a page see no applet.
		ClientHolder.applet = null;
	}

	/**
	 * The page's applet parameters (13 the cookie domain, 18 the cookie name prefix), as the host
	 * hands them over, and the applet as init() records it.
	 */
	static void page(Map<String, String> parameters) {
		// Parameters are looked up by name; the other stub methods are not needed here.
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return null;
			}

			public URL getCodeBase() {
				return null;
			}

			public String getParameter(String name) {
				return parameters.get(name);
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
			}
		});
		ClientHolder.applet = applet;
	}

	/**
	 * The scripts the page is given while the settings packet is read.
	 */
	static String store(String settings) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush, so each printed script is in the buffer when it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			TestPackets.handle("settings " + settings);
		} finally {
			// Restored even if handling the packet throws.
			System.setOut(out);
		}
		// The settings are kept whether or not a page exists.
		assertEquals(settings, CacheEntryHolder.cachePath);
		return printed.toString().trim();
	}

	@Test
	void settingsGoIntoACookieKeptThreeYears() {
		page(Map.of("13", ".example.test", "18", "x_"));
		long now = System.currentTimeMillis();
		String script = store("abc");
		// 94608000000 ms = 94608000 s = 1095 days, three years of 365 days.
		String expires = CameraPitch.formatDate(now + 94608000000L);
		String cookie = "x_settings=abc; version=1; path=/; domain=.example.test; Expires=";
		// Only the first 16 characters are compared, the weekday and the date. The client reads
		// its own clock, so the time of day can differ.
		assertTrue(script.startsWith("window.eval document.cookie=\"" + cookie + expires.substring(0, 16)), script);
		assertTrue(script.endsWith(" GMT; Max-Age=94608000\""), script);
	}

	@Test
	void emptySettingsExpireTheCookie() {
		page(Map.of("13", ".example.test", "18", "x_"));
		// Empty settings give the epoch and a Max-Age of 0, so the cookie expires.
		assertEquals("window.eval document.cookie=\"x_settings=; version=1; path=/; domain=.example.test; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0\"", store(""));
	}

	@Test
	void withoutAPageTheSettingsAreStillKept() {
		// Without an applet no script is printed.
		assertEquals("", store("abc"));
	}
}
