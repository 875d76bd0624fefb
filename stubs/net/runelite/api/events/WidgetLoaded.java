// Stand-in for the RuneLite API (net.runelite.api.events.WidgetLoaded): an event the client posts to the host.
package net.runelite.api.events;

public class WidgetLoaded {
    private int groupId;

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }
}
