// Stand-in for the RuneLite API (net.runelite.api.ActorSpotAnim): only the members this client calls or overrides.
package net.runelite.api;

public interface ActorSpotAnim {
    int getId();
    void setId(int id);
    int getHeight();
    void setHeight(int height);
    int getFrame();
    void setFrame(int frame);
    int getCycle();
    void setCycle(int cycle);
}
