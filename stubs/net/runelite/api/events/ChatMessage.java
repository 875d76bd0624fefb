// Stand-in for the RuneLite API (net.runelite.api.events.ChatMessage): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

/**
 * Keeps a chat message's fields with no getters or setters, unlike RuneLite's ChatMessage, whose
 * fields can be read and set.
 */
public class ChatMessage {
    private final MessageNode messageNode;
    private final ChatMessageType type;
    private final String name;
    private final String message;
    private final String sender;
    private final int timestamp;

    public ChatMessage(MessageNode messageNode, ChatMessageType type, String name, String message, String sender, int timestamp) {
        this.messageNode = messageNode;
        this.type = type;
        this.name = name;
        this.message = message;
        this.sender = sender;
        this.timestamp = timestamp;
    }
}
