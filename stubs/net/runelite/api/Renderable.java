// Stand-in for the RuneLite API (net.runelite.api.Renderable): only the members this client calls or overrides.
package net.runelite.api;

public interface Renderable {
    Model getModel();
    int getModelHeight();
    void setModelHeight(int modelHeight);
}
