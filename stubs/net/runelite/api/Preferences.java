// Stand-in for the RuneLite API (net.runelite.api.Preferences): only the members this client calls or overrides.
package net.runelite.api;

public interface Preferences {
    String getRememberedUsername();
    void setRememberedUsername(String username);
    boolean getHideUsername();
    int getSoundEffectVolume();
    void setSoundEffectVolume(int volume);
    int getAreaSoundEffectVolume();
    void setAreaSoundEffectVolume(int volume);
}
