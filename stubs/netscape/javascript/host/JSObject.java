// Stand-in for the browser side of netscape.javascript.JSObject: Java 17's jdk.jsobject has no
// getWindow(Applet), and no browser hosts this client, so the window only prints the scripts and
// calls it is given. (A class of that name in netscape.javascript would clash with the JDK module.)
package netscape.javascript.host;

import java.applet.Applet;
import java.util.Arrays;

public final class JSObject {
    private static final JSObject WINDOW = new JSObject();

    private JSObject() {
    }

    public static JSObject getWindow(Applet applet) {
        return WINDOW;
    }

    /**
     * Runs nothing and returns null, unlike a browser window's eval.
     */
    public Object eval(String script) {
        System.out.println("window.eval " + script);
        return null;
    }

    public Object call(String function, Object... args) {
        System.out.println("window.call " + function + (args == null ? "()" : Arrays.toString(args)));
        return null;
    }
}
