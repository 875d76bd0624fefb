// Stand-in for the RuneLite API (net.runelite.api.Texture): only the members this client calls or overrides.
package net.runelite.api;

public interface Texture {
    int[] getPixels();
    int getAnimationDirection();
    int getAnimationSpeed();
    boolean isLoaded();
    float getU();
    void setU(float u);
    float getV();
    void setV(float v);
}
