// Stand-in for the RuneLite API (net.runelite.api.WidgetNode): only the members this client calls or overrides.
package net.runelite.api;

public interface WidgetNode {
    int getId();
    int getModalMode();
}
