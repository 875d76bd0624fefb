package unnamed;

/**
 * World-map tile data for one 8 by 8 tile chunk of a map region: the chunk at (chunkX, chunkY) of
 * the region posX, posY is copied from the chunk (sourceChunkX, sourceChunkY) of the source region
 * originX, originY. Its header is read from the map's composite data, its tiles from its own file.
 */
public class Props extends MapSquareLoader {
    int sourceChunkX;
    int sourceChunkY;
    int chunkX;
    int chunkY;
    /**
     * Stored scaled (read as size * -2122069667; Rect.sizeOf).
     */
    int size;

    /**
     * Reads the chunk entry: the type byte 1, the source plane and level count, the source region
     * and chunk, then the map region and chunk it is drawn in.
     */
    @Override
    void readHeader(final Buffer2 buffer) {
        // Only chunk entries of type 1 are read here; any other type aborts the read.
        if (buffer.readUByte((byte) 5) != 1) {
            throw new IllegalStateException("");
        }
        // Each field is stored scaled; the chunk getters below undo the factor for theirs, so read
        // those fields through them.
        this.originPlane = buffer.readUByte((byte) 5) * 49530733;
        this.planes = buffer.readUByte((byte) 5) * -60570331;
        this.originX = Buffer2.readUnsignedShortStatic(buffer, 1951809423) * -1659651347;
        this.originY = Buffer2.readUnsignedShortStatic(buffer, 1951809423) * 1199988747;
        this.sourceChunkX = buffer.readUByte((byte) 5) * -548317039;
        this.sourceChunkY = buffer.readUByte((byte) 5) * 351569039;
        this.posX = Buffer2.readUnsignedShortStatic(buffer, 1951809423) * 467688497;
        this.posY = Buffer2.readUnsignedShortStatic(buffer, 1951809423) * 740359707;
        this.chunkX = buffer.readUByte((byte) 5) * -1031740363;
        this.chunkY = buffer.readUByte((byte) 5) * 2074387553;
    }

    /**
     * Reads the archive group and file that hold this chunk's tiles.
     */
    @Override
    void readFooter(final Buffer2 buffer) {
        MapLocation.readFooter(this, buffer);
    }

    /**
     * Decodes the tile file: the type byte 1, then the region and chunk, which must match the
     * header, then the 64 tiles of the chunk.
     */
    @Override
    void decode(final Buffer2 buffer, final int version) {
        MapLocation.decodeStart(this, buffer, 1);
        // The tile file repeats the chunk, read plain here. It must agree with the header or the
        // file is rejected.
        final int chunkX = buffer.readUByte((byte) 5);
        final int chunkY = buffer.readUByte((byte) 5);
        if (chunkX != this.getChunkX((short) 0) || chunkY != this.getChunkY(0)) {
            throw new IllegalStateException("");
        }
        this.readBody(buffer);
    }

    @Override
    void readBody(final Buffer2 buffer) {
        // The file lists the tiles x-major, so x must stay the outer loop.
        for (int x = 0; x < 8; ++x) {
            for (int y = 0; y < 8; ++y) {
                // Region tile coordinates: chunk 2 and x 3 give 2 * 8 + 3 = 19.
                this.readOpcode(x + this.getChunkX((short) 0) * 8, y + this.getChunkY(0) * 8, buffer);
            }
        }
    }

    /**
     * The chunk of the map region, 0 to 7, that this data covers.
     */
    int getChunkX(final short guard) {
        return this.chunkX * -903459299;
    }

    int getChunkY(final int guard) {
        return this.chunkY * 414777249;
    }

    /**
     * The chunk of the source region, 0 to 7, that the tiles come from.
     */
    public static int getSourceChunkX(final Props chunk, final int guard) {
        return chunk.sourceChunkX * -1513265039;
    }

    int getSourceChunkY(final int guard) {
        return this.sourceChunkY * 1295784559;
    }

    /**
     * Checks that a script array holds values of the given type; see ValueSetting.validateNode.
     */
    public static void requireType(final IntLongObjectArray array, final ValueType type, final int guard) {
        ValueSetting.validateNode(array, type, false, (short) 5753);
    }

    public static void checkType(final IntLongObjectArray array, final ValueType type, final int guard) {
        ValueSetting.validateNode(array, type, false, (short) 5753);
    }
}
