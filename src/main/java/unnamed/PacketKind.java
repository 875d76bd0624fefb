package unnamed;

/**
 * The kind of a packet from the game server. PacketStream keeps the kind being
 * read and the ones before it, for error reports.
 */
public class PacketKind
{
}
