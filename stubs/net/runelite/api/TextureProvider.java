// Stand-in for the RuneLite API (net.runelite.api.TextureProvider): only the members this client calls or overrides.
package net.runelite.api;

public interface TextureProvider {
    double getBrightness();
    void setBrightness(double brightness);
    Texture[] getTextures();
    int[] load(int textureId);
}
