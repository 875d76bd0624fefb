package unnamed;

/**
 * The component a script was started on as its second ("dot") target; script ops with the
 * alternate flag act on it instead of ExecStack.activeComponent.
 */
public final class ScriptTargets {
    static Canvas2 secondaryComponent;

    /**
     * This always throws, so the class is never built and only holds static state.
     */
    ScriptTargets() throws Throwable {
        throw new Error();
    }
}
