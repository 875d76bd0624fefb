// Stand-in for the RuneLite API (net.runelite.api.MessageNode): only the members this client calls or overrides.
package net.runelite.api;

public interface MessageNode {
    int getId();
    ChatMessageType getType();
    String getName();
    void setName(String name);
    String getSender();
    void setSender(String sender);
    String getValue();
    void setValue(String value);
    String getRuneLiteFormatMessage();
    void setRuneLiteFormatMessage(String runeLiteFormatMessage);
    int getTimestamp();
    void setTimestamp(int timestamp);
}
