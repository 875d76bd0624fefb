package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A clan channel (client.channelMembers): its key, its revision, its name, the ranks needed to
 * kick and to talk, and the members in channel order. A RenderContext delta applies only when its
 * key equals magic and its revision equals the channel's; the revision then moves on by one.
 * offset is kept scaled (read as offset * -7958852203495562431L). The class also hosts one static
 * of the map loader (overlayData); AmbientSoundSource's PacketWriter.instance is the PCM mixer,
 * which is not this class.
 */
public class PacketWriter {

    /**
     * The land data of the map being loaded in the background (StaticStateSnapshot swaps it with
     * BlendComparator.palette).
     */
    static byte[][] overlayData;

    /**
     * Key a RenderContext delta must match before it applies to this channel.
     */
    long magic;
    /**
     * Revision in scaled form; the constructor multiplies the read value by 6864634502746385601L,
     * and readers multiply by -7958852203495562431L.
     */
    long offset;
    String label;
    /**
     * Rank needed to kick from the channel.
     */
    byte brightness;
    /**
     * Rank needed to talk in the channel.
     */
    byte contrast;
    List members = new ArrayList();

    /**
     * Decodes the full channel: a flag byte (1 = member hashes, 2 = member names, 4 = a version
     * byte follows), the key, the revision, the name, an unused flag, the kick and talk ranks and
     * the members (hash, name, rank, world, and from version 3 an unused flag).
     */
    public PacketWriter(Buffer2 buffer) {
        int flags = buffer.readUByte((byte) 5);
        // A version byte is present only when flag 4 is set; otherwise the version is taken as 2.
        int version = (flags & 4) != 0 ? buffer.readUByte((byte) 5) : 2;
        this.magic = buffer.readLong((byte) 8);
        this.offset = buffer.readLong((byte) 8) * 6864634502746385601L;
        this.label = buffer.readString((byte) -18);
        // The unused flag byte must still be read to keep the buffer aligned for the fields after
        // it.
        buffer.readUByte((byte) 5);
        this.brightness = buffer.readByte(1904643497);
        this.contrast = buffer.readByte(1904643497);
        int count = Buffer2.readUnsignedShortStatic(buffer, 1284899885);
        for (int i = 0; i < count; ++i) {
            PlayerState member = new PlayerState();
            if ((flags & 1) != 0) {
                // The member hash is read and dropped, only to stay aligned.
                buffer.readLong((byte) 8);
            }
            if ((flags & 2) != 0) {
                // Without flag 2 the member keeps no username, so getIndex cannot match it by
                // name.
                member.username = new NameKey(buffer.readString((byte) -18));
            }
            member.kind = buffer.readByte(1904643497);
            // Scaled like offset before it is stored.
            member.revision = Buffer2.readUnsignedShortStatic(buffer, 1284899885) * -859713507;
            if (version >= 3) {
                // From version 3 every member carries one extra byte, which is skipped.
                buffer.readUByte((byte) 5);
            }
            this.members.add(member);
        }
    }

    /**
     * The guard argument is ignored.
     */
    public int size(int guard) {
        return this.members.size();
    }

    /**
     * The index of the local player among the members, matched by name, or -1 when the local
     * player is not in the channel.
     */
    int getIndex(int guard) {
        Actor2 local = client.localPlayer;
        if (local == null || local.nameKey == null) {
            return -1;
        }
        // Channel order decides the result, so the first member with a matching name wins.
        for (int i = 0; i < this.members.size(); ++i) {
            if (local.nameKey.equals(((PlayerState) this.members.get(i)).username)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds a member at the end of the channel.
     */
    void writePacket(PlayerState member, byte guard) {
        this.members.add(member);
    }

    /**
     * Later members shift down by one, so an index taken earlier from getIndex is stale after
     * this.
     */
    void removeMember(int index) {
        this.members.remove(index);
    }
}
