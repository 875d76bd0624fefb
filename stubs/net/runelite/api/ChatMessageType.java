// Stand-in for the RuneLite API (net.runelite.api.ChatMessageType): the chat types this client
// names, with their chat type ids.
package net.runelite.api;

import java.util.HashMap;
import java.util.Map;

public enum ChatMessageType {
    CLAN_CHAT(41),
    CLAN_MESSAGE(43),
    // The group ironman variants have no id of their own: the client derives them from a clan
    // chat or clan message whose text starts with '|'.
    CLAN_GIM_CHAT(-1),
    CLAN_GIM_MESSAGE(-1),
    UNKNOWN(-1);

    private static final Map<Integer, ChatMessageType> BY_ID = new HashMap<>();

    static {
        for (ChatMessageType type : values()) {
            if (type.type != -1) {
                BY_ID.put(type.type, type);
            }
        }
    }

    private final int type;

    ChatMessageType(int type) {
        this.type = type;
    }

    /**
     * The type with this id, or UNKNOWN.
     */
    public static ChatMessageType of(int type) {
        // Ids RuneLite names, such as 0, give UNKNOWN here.
        return BY_ID.getOrDefault(type, UNKNOWN);
    }
}
