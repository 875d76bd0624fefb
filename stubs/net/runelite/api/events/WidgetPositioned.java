// Stand-in for the RuneLite API (net.runelite.api.events.WidgetPositioned): an event the client posts to the host.
package net.runelite.api.events;

public class WidgetPositioned {
}
