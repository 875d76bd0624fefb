/*
 * Holds a script reference plus its id, line number and flags, each int stored multiplied by a
 * constant when constructed; toObjectArray returns a NodeList2's nodes as an array.
 */
package unnamed;

public class ScriptInvocation extends ActorBase {
    public int scriptId;
    public static final int TYPE_NUMERIC = 1;
    public int lineNumber;
    public int flags;
    public Canvas2 script;
    public static final int TYPE_NONE = 0;

    public static Object[] toObjectArray(NodeList2 list) {
        if (null == list) {
            list.clear();
        }
        return list.nodesArray();
    }

    public ScriptInvocation(int id, int line, int flagValue,
                            Canvas2 canvas) {
        scriptId = id * -648317497;
        lineNumber = line * 1851328843;
        flags = flagValue * -2127947823;
        script = canvas;
    }
}
