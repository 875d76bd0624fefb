// Stand-in for the RuneLite API (net.runelite.api.widgets.Widget): only the members this client calls or overrides.
package net.runelite.api.widgets;

public interface Widget {
    Widget getChild(int index);
    int getItemId();
}
