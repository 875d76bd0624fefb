// Stand-in for the host program that runs the client (the RuneLite launcher's part): it creates
// the client, hands it its applet parameters, puts it in a window and calls init() then start().
// Nothing more: no plug-ins, no overlays, no updates.
package standin;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class Host implements AppletStub {
	final Map<String, String> parameters = new HashMap<>();

	/**
	 * Arguments are applet parameters, each name=value (the client's settings, see the README).
	 */
	public static void main(String[] args) throws Exception {
		Host host = new Host();
		for (String arg : args) {
			int split = arg.indexOf('=');
			host.parameters.put(arg.substring(0, split), arg.substring(split + 1));
		}
		unnamed.client client = new unnamed.client();
		client.setStub(host);
		Frame frame = new Frame("Game client");
		frame.setResizable(false);
		frame.add(client);
		frame.addWindowListener(client);
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent event) {
				frame.dispose();
			}
		});
		client.setSize(765, 503);
		frame.pack();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(765 + insets.left + insets.right, 503 + insets.top + insets.bottom);
		frame.setVisible(true);
		client.init();
		client.start();
	}

	/**
	 * Always true here; in a browser, not before start.
	 */
	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public URL getDocumentBase() {
		return this.getCodeBase();
	}

	@Override
	public URL getCodeBase() {
		try {
			return new URL("http://localhost/");
		} catch (java.net.MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getParameter(String name) {
		return this.parameters.get(name);
	}

	/**
	 * Null here; a browser gives each applet its context.
	 */
	@Override
	public AppletContext getAppletContext() {
		return null;
	}

	@Override
	public void appletResize(int width, int height) {
	}
}
