// Stand-in for the RuneLite API (net.runelite.api.events.VarbitChanged): an event the client posts to the host.
package net.runelite.api.events;

public class VarbitChanged {
    private int varpId = -1;

    public void setVarpId(int varpId) {
        this.varpId = varpId;
    }

    public int getVarpId() {
        return varpId;
    }
}
