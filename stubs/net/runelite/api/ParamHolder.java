// Stand-in for the RuneLite API (net.runelite.api.ParamHolder): only the members this client calls or overrides.
package net.runelite.api;

public interface ParamHolder {
    IterableHashTable getParams();
    void setParams(IterableHashTable params);
}
