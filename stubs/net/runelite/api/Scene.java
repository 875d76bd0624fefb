// Stand-in for the RuneLite API (net.runelite.api.Scene): only the members this client calls or overrides.
package net.runelite.api;

public interface Scene {
    int getBaseX();
    int getBaseY();
    int getWorldViewId();
}
