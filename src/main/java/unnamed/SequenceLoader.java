package unnamed;

/**
 * Loads on demand what animation and script ops ask for by id: sequences (getSequence; forId and
 * load are the same, all SequenceDefinition.getSequence) and DB table indexes (getLookupTable).
 */
public final class SequenceLoader {
    /**
     * The DB table index archive (id 16); set at start-up.
     */
    static Archive indexArchive;
    /**
     * Holds at most 64 table indexes; older ones are rebuilt from indexArchive when asked again.
     */
    static LruCache lookupTables = new LruCache(64);

    SequenceLoader() throws Throwable {
        throw new Error();
    }

    /**
     * All three loaders return the same thing for the same id.
     */
    static SequenceDefinition getSequence(int id, byte guard) {
        return SequenceDefinition.getSequence(id);
    }

    static SequenceDefinition forId(int id, byte guard) {
        return SequenceDefinition.getSequence(id);
    }

    static SequenceDefinition load(int id, byte guard) {
        return SequenceDefinition.getSequence(id);
    }

    /**
     * The index of DB table id (group id of the index archive), cached.
     */
    static LookupTable getLookupTable(int id, int guard) {
        // Lookup and insert happen under one lock, so two callers never build and store the same
        // table twice.
        synchronized (lookupTables) {
            LookupTable table = (LookupTable) lookupTables.get(id);
            if (table == null) {
                table = new LookupTable(indexArchive, id);
                lookupTables.put(table, id);
            }
            return table;
        }
    }
}
