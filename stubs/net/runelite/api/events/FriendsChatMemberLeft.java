// Stand-in for the RuneLite API (net.runelite.api.events.FriendsChatMemberLeft): an event the client posts to the host.
package net.runelite.api.events;

import net.runelite.api.FriendsChatMember;

public class FriendsChatMemberLeft {
    private final FriendsChatMember member;

    public FriendsChatMemberLeft(FriendsChatMember member) {
        this.member = member;
    }
}
