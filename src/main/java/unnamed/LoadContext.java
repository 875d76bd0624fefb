package unnamed;

/**
 * The sound cache that music patches take their samples from: sound effects, synthesized from
 * the effects archive and kept, and music samples from the samples archive, kept as handles that
 * decode on first use. An id names group id of an archive with one file per group, or file id of
 * an archive with a single group. Null means the data is not there yet; the patch asks again.
 */
public class LoadContext {

    /**
     * The rate, in samples per second, that sound effects are bound at.
     */
    static final int RATE = 22050;

    final Archive effects;
    final Archive samples;
    final NodeHashTable sounds = new NodeHashTable(256);
    final NodeHashTable handles = new NodeHashTable(256);

    LoadContext(Archive effects, Archive samples) {
        this.effects = effects;
        this.samples = samples;
    }

    /**
     * The group and file that id names in archive, or null while its index is not there.
     */
    static int[] locate(Archive archive, int id) {
        if (archive.tiles == null) {
            return null;
        }
        // A single-group archive keeps each item as a file of group 0.
        if (Archive.getGroupCount(archive, -1) == 1) {
            return new int[] {0, id};
        }
        // Otherwise only a group with exactly one file counts; the bounds and null checks turn a
        // bad id into null instead of an exception.
        if (id >= 0 && id < archive.tiles.length && archive.tiles[id] != null && archive.getFileCount(id, -1) == 1) {
            return new int[] {id, 0};
        }
        return null;
    }

    /**
     * Sound effect id as a sample.
     */
    LookupResult loadBytes(int id, int guard) {
        LookupResult sound = (LookupResult) NodeHashTable.lookupStatic(this.sounds, (long) id);
        if (sound != null) {
            return sound;
        }
        int[] at = locate(this.effects, id);
        if (at == null) {
            return null;
        }
        Source source = Source.lookup(this.effects, at[0], at[1]);
        if (source == null) {
            return null;
        }
        // Only a built sound is cached; a miss is not, so a later call tries again.
        sound = Source.bind(source, RATE);
        NodeHashTable.insertIntoBucket(this.sounds, sound, (long) id);
        return sound;
    }

    /**
     * Music sample id as a handle that decodes it on first use.
     */
    LazyHandle loadFrame(int id, int guard) {
        LazyHandle handle = (LazyHandle) NodeHashTable.lookupStatic(this.handles, (long) id);
        if (handle != null) {
            return handle;
        }
        int[] at = locate(this.samples, id);
        if (at == null || !FloatUtil.loadSetup(this.samples)) {
            // The empty handle is not cached, so a later call can still load the real sample.
            return new LazyHandle();
        }
        byte[] data = this.samples.getFile(at[0], at[1], -1);
        if (data == null) {
            return new LazyHandle();
        }
        handle = new LazyHandle(FloatUtil.read(data));
        // Cached only once the file was read, so each sample is read from the archive at most
        // once.
        NodeHashTable.insertIntoBucket(this.handles, handle, (long) id);
        return handle;
    }
}
