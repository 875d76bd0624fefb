// Stand-in for the RuneLite API (net.runelite.api.MenuEntry): only the members this client calls or overrides.
package net.runelite.api;

import java.util.function.Consumer;
import net.runelite.api.widgets.Widget;

public interface MenuEntry {
    String getOption();
    MenuEntry setOption(String option);
    String getTarget();
    MenuEntry setTarget(String target);
    int getIdentifier();
    MenuEntry setIdentifier(int identifier);
    MenuAction getType();
    MenuEntry setType(MenuAction type);
    int getParam0();
    MenuEntry setParam0(int param0);
    int getParam1();
    MenuEntry setParam1(int param1);
    int getItemId();
    MenuEntry setItemId(int itemId);
    int getWorldViewId();
    MenuEntry setWorldViewId(int worldViewId);
    boolean isForceLeftClick();
    MenuEntry setForceLeftClick(boolean forceLeftClick);
    boolean isDeprioritized();
    MenuEntry setDeprioritized(boolean deprioritized);
    MenuEntry onClick(Consumer<MenuEntry> callback);
    Consumer<MenuEntry> onClick();
    boolean isItemOp();
    int getItemOp();
    Widget getWidget();
    NPC getNpc();
    Player getPlayer();
    Actor getActor();
    Menu createSubMenu();
    void deleteSubMenu();
    Menu getSubMenu();
}
