// Stand-in for the RuneLite API (net.runelite.api.NameableContainer): only the members this client calls or overrides.
package net.runelite.api;

public interface NameableContainer {
    Nameable[] getMembers();
    int getCount();
    int getSize();
    Nameable findByName(String name);
}
