/*
 * Lets an applet reach the JavaScript of its hosting page through the window object from
 * JSObject.getWindow. Every method either evaluates a script string or calls a named global
 * function with optional arguments, and returns what the call returns. The variants with a guard
 * parameter rethrow any RuntimeException through ErrorWrapper.wrap with a short tag; the rest let
 * exceptions pass unchanged.
 */
package unnamed;

import java.applet.Applet;

import netscape.javascript.host.JSObject;

public class JsBridge {

    /**
     * The constructor always throws, so no instance can be made and the class is used only through
     * its static methods.
     */
    JsBridge() throws Throwable {
        throw new Error();
    }

    public static void evalJs(Applet obj, String s, int guard) throws Throwable {
        try {
            JSObject window = JSObject.getWindow(obj);
            window.eval(s);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "bj.al(" + ')');
        }
    }

    public static Object callJs(Applet obj, String s, int guard) throws Throwable {
        try {
            JSObject window = JSObject.getWindow(obj);
            // Passing null calls the named function with no arguments.
            return window.call(s, null);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "bj.ab(" + ')');
        }
    }

    /**
     * Unlike callJs, this and the other unwrapped variants let a failure from getWindow or call
     * reach the caller as thrown.
     */
    public static Object invokeJs(Applet obj, String s) throws Throwable {
        JSObject window = JSObject.getWindow(obj);
        return window.call(s, null);
    }

    public static void evalJsScript(Applet obj, String s) throws Throwable {
        JSObject window = JSObject.getWindow(obj);
        window.eval(s);
    }

    public static void evalJsExpression(Applet obj, String s) throws Throwable {
        JSObject window = JSObject.getWindow(obj);
        window.eval(s);
    }

    public static Object callJsWithArray(Applet obj, String s, Object[] args) throws Throwable {
        JSObject window = JSObject.getWindow(obj);
        // The elements of args are passed to the named function in array order.
        return window.call(s, args);
    }

    public static Object invokeJsMethod(Applet obj, String s) throws Throwable {
        JSObject window = JSObject.getWindow(obj);
        return window.call(s, null);
    }

    public static Object invokeJsFunction(Applet obj, String s) throws Throwable {
        JSObject window = JSObject.getWindow(obj);
        return window.call(s, null);
    }

    public static Object callJsWithArgsChecked(Applet obj, String s, Object[] args, int guard) throws Throwable {
        try {
            JSObject window = JSObject.getWindow(obj);
            // Behaves like callJsWithArray but rewraps runtime failures with its own tag.
            return window.call(s, args);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "bj.ac(" + ')');
        }
    }

    public static Object callJsWithVarargs(Applet obj, String s, Object[] args) throws Throwable {
        JSObject window = JSObject.getWindow(obj);
        return window.call(s, args);
    }
}
