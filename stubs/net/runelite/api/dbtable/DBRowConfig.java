// Stand-in for the RuneLite API (net.runelite.api.dbtable.DBRowConfig): only the members this client calls or overrides.
package net.runelite.api.dbtable;

public interface DBRowConfig {
    int getTableID();
}
