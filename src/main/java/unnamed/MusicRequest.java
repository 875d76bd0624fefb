/*
 * Describes one music request by archive, group id, file id, priority and loop flag, and marks it
 * as a jingle when its archive's id is 11. Both constructors end in initialize, which sets the
 * jingle flag first and then stores the fields; the name-based constructor first resolves the
 * group and file names through the archive. assign and reset store the same fields but leave
 * jingle unchanged. updateAllPlayers is a separate static pass over every scene's active players.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.MidiRequest;

public class MusicRequest implements MidiRequest {

    public int archiveId = 955048293;
    public int fileId = 1538766917;

    public int priority = 0;
    public float volumeLevel = 0.0F;
    public boolean looping;

    public boolean looped = false;
    public boolean muted = false;

    public boolean jingle;
    public Archive archive;

    public MusicRequest(Archive archive, String groupName, String fileName, int priority, boolean looped) {
        // The resolved ids are stored, then read back and passed to initialize, which overwrites
        // both fields.
        this.archiveId = Archive.getGroupId(archive, groupName, (byte) 10) * -955048293;
        this.fileId = archive.getFileId(-1905748077 * this.archiveId, fileName, (byte) 114) * -1538766917;
        this.initialize(archive, -1905748077 * this.archiveId,  -25074317 * this.fileId, priority, looped, -1031816559);
    }

    boolean active = false;

    public MusicRequest(Archive archive, int archiveId, int fileId, int priority, boolean looped) {
        this.initialize(archive, archiveId, fileId, priority, looped, -914571012);
    }

    static final int BUFFER_SIZE = 83;
    public boolean playing;
    public LoadContext player;
    public MidiSynthesizer midiSource;

    public SequenceRequest listener;

    @Override
    public boolean isJingle() {
        return jingle;
    }

    public void setJingleFlag(Archive archive, int archiveId, int fileId, int priority, boolean looped) {
        // Casts archive to BlockRequest, so any other Archive type throws ClassCastException;
        // because initialize calls this before its try block, that exception is not wrapped by
        // ErrorWrapper.
        jingle = ((BlockRequest)archive).getId() == 11;
    }

    void initialize(Archive archive, int archiveId, int fileId, int priority, boolean looped, int ignored) {
        this.setJingleFlag(archive, archiveId, fileId, priority, looped);

        try {
            this.archive = archive;
            this.archiveId = archiveId * -955048293;
            this.fileId = fileId * -1538766917;
            this.priority = priority * -1007555519;
            this.looped = looped;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nx.al(" + ')');
        }
    }

    void assign(Archive archive, int archiveId, int fileId, int priority, boolean looped) {
        this.archive = archive;
        this.archiveId = archiveId * -955048293;
        this.fileId = fileId * -1538766917;
        this.priority = priority * -1007555519;
        this.looped = looped;
    }

    @Override
    public int getArchiveId() {
        return this.archiveId * -1905748077;
    }

    /**
     * For each scene, walks the active player indices and updates each non-null player actor; a
     * check of 70674474 or more makes it return at the first non-null actor without updating it.
     */
    static final void updateAllPlayers(int check) {
        try {
            Iterator iterator = client.scenes.iterator();

            while (iterator.hasNext()) {
                SceneWorld world = (SceneWorld) iterator.next();

                for (int index = 0; index < 79798673 * client.playerIndexList.activeCount; ++index) {
                    Actor2 actor = (Actor2) world.players.get(client.playerIndexList.activeIndices[index]);
                    if (actor != null) {
                        if (check >= 70674474) {
                            return;
                        }

                        Actor2.update(actor, (byte) 43);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nx.oc(" + ')');
        }
    }

    void reset(Archive archive, int archiveId, int fileId, int priority, boolean looped) {
        this.archive = archive;
        this.archiveId = archiveId * -955048293;
        this.fileId = fileId * -1538766917;
        this.priority = priority * -1007555519;
        this.looped = looped;
    }

}
