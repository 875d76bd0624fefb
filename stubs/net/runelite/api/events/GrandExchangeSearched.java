// Stand-in for the RuneLite API (net.runelite.api.events.GrandExchangeSearched): an event the client posts to the host.
package net.runelite.api.events;

public class GrandExchangeSearched {
    /**
     * The stand-in host has no subscribers, so nothing consumes the event.
     */
    public boolean isConsumed() {
        return false;
    }
}
