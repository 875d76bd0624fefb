// Stand-in for the RuneLite API (net.runelite.api.Script): only the members this client calls or overrides.
package net.runelite.api;

public interface Script {
    int[] getInstructions();
    int[] getIntOperands();
}
