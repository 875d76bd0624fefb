// Stand-in for the RuneLite API (net.runelite.api.Client): only the members this client calls or overrides.
package net.runelite.api;

import java.util.List;
import java.util.Map;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.widgets.Widget;
import net.runelite.api.worldmap.WorldMap;

public interface Client {
    Callbacks getCallbacks();
    boolean isMenuOpen();
    Widget getWidget(int id);
    WorldMap getWorldMap();
    Player getLocalPlayer();
    World[] getWorldList();
    Map getChatLineMap();
    ItemComposition getItemDefinition(int id);
    int getCameraYawTarget();
    Projectile newProjectile(int projectileId, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor target, int targetX, int targetY);
    WorldView getTopLevelWorldView();
    int getCameraX();
    int getCameraY();
    int getCameraZ();
    int getCameraPitch();
    int getCameraYaw();
    int getScale();
    int getViewportXOffset();
    int getViewportYOffset();
    int getViewportWidth();
    int getViewportHeight();
    void addFriend(String name);
    void removeFriend(String name);
    void setUnlockedFps(boolean unlock);
    void setUnlockedFpsTarget(int fps);
    Object[] getDBTableField(int rowID, int column, int tupleIndex);
    List<Integer> getDBRowsByValue(int table, int column, int tupleIndex, Object value);
    List<Integer> getDBTableRows(int table);
}
