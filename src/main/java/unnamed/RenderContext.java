/*
 * Holds an ordered list of AbstractPacket records decoded from a Buffer2 and writes them back to a
 * PacketWriter. A stream starts with two longs kept as key and seed, then a run of kind bytes,
 * each followed by that record's own data, until a 0 kind; kinds 1 to 5 map to SavedState,
 * ItemRecord, ListRecord, PackedNameEntry and FlagRecord, and any other kind throws. Each writer
 * checks writer.magic against key and writer.offset against seed, writes the records in list
 * order, then advances writer.offset by a fixed step. Unrelated static helpers set queue
 * capacities, the archive registry, the client menu and a matrix pool.
 */
package unnamed;

public class RenderContext {

	/**
	 * Records in decode order, appended with addLast and walked by every write method from
	 * takeHead through nextCursorNode.
	 */
	NodeList2 	nodes;
	static final int KIND_TWO = 2;
	static final int KIND_FOUR = 4;
	static final int KIND_ONE = 1;
	/**
	 * Replaced by the second long of every decode; writers compare it against writer.offset.
	 */
	public long seed = 7073229637310251871L;
	/**
	 * First long of the decoded stream; writers compare it against writer.magic.
	 */
	long key;



    /**
     * Throws a RuntimeException with an empty message unless both the magic and offset checks
     * match.
     */
    public void writeNodes(PacketWriter writer) {
        if (writer.magic != -3846091845792541665L * key || writer.offset * -7958852203495562431L != seed * 872392788691478369L) {
            throw new RuntimeException("");
        }

            AbstractPacket node = (AbstractPacket) nodes.takeHead();
            while (null != node) {
                node.write(writer, (byte) -75);
                node = (AbstractPacket) nodes.nextCursorNode();
            }
            // The offset step happens once per call, after all records, not once per record.
            writer.offset += 6864634502746385601L;

    }

    /**
     * The constructor passes b as 7; any other b throws IllegalStateException, or for kinds 4 and
     * 5 returns early, keeping the records decoded so far. Each pass reads a kind, creates the
     * matching record bound to this context, lets it decode its own data and appends it.
     */
    void decodeNodes(Buffer2 buf, byte b) {
        try {
            // Read before any record, so a stream must begin with these two longs.
            key = buf.readLong((byte) 8) * -4930182811247695905L;
            seed = buf.readLong((byte) 8) * -7073229637310251871L;

            for (int kind = buf.readUByte((byte) 5); kind != 0; kind = buf.readUByte((byte) 5)) {
                AbstractPacket node;
                if (b != 7) {
                    throw new IllegalStateException();
                }

                if (KIND_ONE == kind) {
                    if (b != 7) {
                        throw new IllegalStateException();
                    }

                    node = new SavedState(this);
                } else if (KIND_FOUR == kind) {
                    if (b != 7) {
                        return;
                    }

                    node = new PackedNameEntry(this);
                } else if (3 == kind) {
                    if (b != 7) {
                        throw new IllegalStateException();
                    }

                    node = new ListRecord(this);
                } else if (kind == KIND_TWO) {
                    if (b != 7) {
                        throw new IllegalStateException();
                    }

                    node = new ItemRecord(this);
                } else {
                    // Kind 0 ends the loop earlier, so anything reaching here outside 1..5 throws
                    // and is wrapped by the catch.
                    if (5 != kind) {
                        throw new RuntimeException("");
                    }

                    if (b != 7) {
                        return;
                    }

                    node = new FlagRecord(this);
                }

                // Each record consumes its own bytes, so the next kind byte follows right after
                // them.
                node.decode(buf, -2035870878);
                nodes.addLast(node);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gp.al(" + ')');
        }
    }

    /**
     * Same writing as writeNodes, but once the magic check passes, an i of -286155393 or less
     * throws IllegalStateException; every failure is wrapped by ErrorWrapper.
     */
    public void writeNodesChecked(PacketWriter writer, int i) {
        try {
            if (writer.magic != -3846091845792541665L * key) {
                throw new RuntimeException("");
            } else {
                if (i <= -286155393) {
                    throw new IllegalStateException();
                }

                if (writer.offset * -7958852203495562431L != seed * 872392788691478369L) {
                    if (i <= -286155393) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException("");
                } else {
                    AbstractPacket node = (AbstractPacket) nodes.takeHead();

                    while (null != node) {
                        if (i <= -286155393) {
                            return;
                        }

                        node.write(writer, (byte) 19);
                        node = (AbstractPacket) nodes.nextCursorNode();
                    }

                    writer.offset += 6864634502746385601L;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gp.ab(" + ')');
        }
    }

    /**
     * Same behaviour as writeNodes with the two checks nested.
     */
    public void writeNodesPlain(PacketWriter writer) {
        if (writer.magic == -3846091845792541665L * key) {
            if (writer.offset * -7958852203495562431L == seed * 872392788691478369L) {
                AbstractPacket node = (AbstractPacket) nodes.takeHead();

                while (null != node) {
                    node.write(writer, (byte) 41);
                    node = (AbstractPacket) nodes.nextCursorNode();
                }

                writer.offset += 6864634502746385601L;
            } else {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Same stream format as decodeNodes, without the b checks or exception wrapping.
     */
    void decodeNodesLenient(Buffer2 buf) {
        key = buf.readLong((byte) 8) * -4930182811247695905L;
        seed = buf.readLong((byte) 8) * -7073229637310251871L;

        for (int kind = buf.readUByte((byte) 5); kind != 0; kind = buf.readUByte((byte) 5)) {
            AbstractPacket node;
            if (KIND_ONE == kind) {
                node = new SavedState(this);
            } else if (KIND_FOUR == kind) {
                node = new PackedNameEntry(this);
            } else if (3 == kind) {
                node = new ListRecord(this);
            } else if (kind == KIND_TWO) {
                node = new ItemRecord(this);
            } else {
                if (5 != kind) {
                    throw new RuntimeException("");
                }

                node = new FlagRecord(this);
            }

            node.decode(buf, -792850557);
            nodes.addLast(node);
        }

    }

    /**
     * Sets four Queues capacities from a through d.
     */
    static void setPools(int a, int b, int c, int d, int e) {
        try {
            Queues.smallCapacity = a * 1977167251;
            Queues.mediumCapacity = b * -406291553;
            Queues.largeCapacity = -610305441 * c;
            Queues.hugeCapacity = d * -911954787;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gp.ay(" + ')');
        }
    }

    /**
     * Decodes buf at once, so a malformed stream makes construction throw.
     */
    public RenderContext(Buffer2 buf) {
        nodes = new NodeList2();
        this.decodeNodes(buf, (byte) 7);
    }

    /**
     * Sets ArchiveRegistry.archive, not a field of this class.
     */
    public static void setArchive(Archive archive, int i) {
        try {
            ArchiveRegistry.archive = archive;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gp.al(" + ')');
        }

    }

    public static void writeNodesOf(RenderContext renderContext, PacketWriter writer) {
        if (writer.magic == -3846091845792541665L * renderContext.key && writer.offset * -7958852203495562431L == renderContext.seed * 872392788691478369L) {
            AbstractPacket node = (AbstractPacket) renderContext.nodes.takeHead();

            while (null != node) {
                node.write(writer, (byte) 2);
                node = (AbstractPacket) renderContext.nodes.nextCursorNode();
            }

            writer.offset += 6864634502746385601L;
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Resets the client menu to one default entry: slot 0 gets item -1, the empty option text, an
     * empty target, type 1006, no forced left click and no submenu. count is zeroed and resetFrame
     * called before slot 0 is filled, then count is set and resetFrame called again.
     */
    static void resetClientState(int unused) {
        try {
            client.menu.count = 0;
            client.menu.resetFrame(-1);
            client.menuOpen = false;
            client.menu.itemIds[0] = -1;
            client.menu.options[0] = ColorTextStrings.emptyText;
            client.menu.targets[0] = "";
            client.menu.types[0] = 1006;
            client.menu.forceLeftClick[0] = false;
            client.menu.subMenus[0] = null;
            client.menu.count = 1273909007;
            client.menu.resetFrame(-1);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gp.la(" + ')');
        }
    }

    /**
     * Same as decodeNodesLenient apart from the tag passed to decode.
     */
    void decodeNodesAlt(Buffer2 buf) {
        key = buf.readLong((byte) 8) * -4930182811247695905L;
        seed = buf.readLong((byte) 8) * -7073229637310251871L;

        for (int kind = buf.readUByte((byte) 5); kind != 0; kind = buf.readUByte((byte) 5)) {
            AbstractPacket node;
            if (KIND_ONE == kind) {
                node = new SavedState(this);
            } else if (KIND_FOUR == kind) {
                node = new PackedNameEntry(this);
            } else if (3 == kind) {
                node = new ListRecord(this);
            } else if (kind == KIND_TWO) {
                node = new ItemRecord(this);
            } else {
                if (5 != kind) {
                    throw new RuntimeException("");
                }

                node = new FlagRecord(this);
            }

            node.decode(buf, -576576876);
            nodes.addLast(node);
        }

    }
    /**
     * Works under a lock on Matrix4.pool. When LetterClass.poolIndex reads as zero it allocates a
     * new matrix, or throws IllegalStateException if i is 683869522 or more; otherwise it steps
     * poolIndex down, resets the matrix at the new index and returns it.
     */
    public static Matrix4 obtainMatrix(int i) {
        try {
            synchronized (Matrix4.pool) {
                if (0 == -873958935 * LetterClass.poolIndex) {
                    if (i >= 683869522) {
                        throw new IllegalStateException();
                    } else {
                        return new Matrix4();
                    }
                } else {
                    Matrix4.pool[(LetterClass.poolIndex -= -975735207) * -873958935].reset((byte) -11);
                    return Matrix4.pool[-873958935 * LetterClass.poolIndex];
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gp.ab(" + ')');
        }
    }


	
	
}
