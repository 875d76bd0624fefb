// Stand-in for the RuneLite API (net.runelite.api.StructComposition): only the members this client calls or overrides.
package net.runelite.api;

public interface StructComposition extends ParamHolder {
    int getId();
    int getIntValue(int paramId);
    String getStringValue(int paramId);
    void setValue(int paramId, int value);
    void setValue(int paramId, String value);
}
