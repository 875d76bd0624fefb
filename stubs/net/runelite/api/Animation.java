// Stand-in for the RuneLite API (net.runelite.api.Animation): only the members this client calls or overrides.
package net.runelite.api;

public interface Animation {
    int getId();
    boolean isMayaAnim();
    int getNumFrames();
    int[] getFrameLengths();
    int getFrameStep();
    int getDuration();
    int getRestartMode();
    void setRestartMode(int restartMode);
}
