// Stand-in for the RuneLite API (net.runelite.api.events.FriendsChatMemberJoined): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.FriendsChatMember;

public class FriendsChatMemberJoined {
    private final FriendsChatMember member;

    public FriendsChatMemberJoined(FriendsChatMember member) {
        this.member = member;
    }
}
