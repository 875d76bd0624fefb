// Stand-in for the RuneLite API (net.runelite.api.widgets.JavaScriptCallback): only the members this client calls or overrides.
package net.runelite.api.widgets;

import net.runelite.api.ScriptEvent;

public interface JavaScriptCallback {
    void run(ScriptEvent event);
}
