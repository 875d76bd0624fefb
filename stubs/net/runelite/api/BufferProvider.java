// Stand-in for the RuneLite API (net.runelite.api.BufferProvider): only the members this client calls or overrides.
package net.runelite.api;

public interface BufferProvider {
    int[] getPixels();
    int getWidth();
    int getHeight();
}
