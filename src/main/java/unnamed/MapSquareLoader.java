/*
 * Loads one map square's tile data from an archive and parses it tile by tile. load, loadInto and
 * loadChecked read a file by groupId and fileId and pass the bytes to the subclass's decode. They
 * then set loaded and ready, so later calls skip the read. The clear methods null every tile array
 * and reset both flags, so the next load reads the file again. The per-tile readers index the
 * arrays directly, so the arrays must exist before any reader runs. The class also holds unrelated
 * static helpers: a session-flag access check, a locale-aware string comparison, pointer
 * arithmetic and a cache-table reset.
 */
package unnamed;

import java.util.LinkedList;

/**
 * Subclasses supply decode, readHeader, readBody and readFooter, and they share the fields below
 * with the readers here.
 */
public abstract class MapSquareLoader
{
    int groupId;
    int fileId;
    /**
     * loaded and ready are always set together after a successful decode and cleared together by
     * every clear method; isReady and isComplete need both to be true.
     */
    boolean loaded;
    boolean ready;

    /**
     * originX, originY and originPlane give where the tiles come from (originX and originY in
     * 64-tile regions, read times 64); posX and posY are the map region the tiles are drawn in;
     * planes is the number of levels held.
     */
    int originX;
    int posY;
    int posX;
    int plane;
    int originY;
    int originPlane;
    int planes;

    /**
     * overlayIds holds level 0's ground (underlay) ids, underlayIds the shaped overlay ids of
     * every level, with their shapes and rotations; both are stored plus one, 0 meaning none.
     */
    short[][][] overlayIds;
    short[][][] underlayIds;
    byte[][][] shapes;
    byte[][][] rotations;
    /**
     * Indexed [level][x][y][j]; a tile's inner array is created only when its stored count is
     * nonzero, so empty tiles stay null.
     */
    MapDecoration[][][][] locations;

    /**
     * groupId and fileId start from fixed values; load multiplies them by other constants to form
     * the arguments to Archive.readFile.
     */
    MapSquareLoader()
    {
        this.groupId = 696574769;
        this.fileId = 1892410837;
        this.loaded = false;
        this.ready = false;
        new LinkedList<>();
    }

    abstract void decode(final Buffer2 buffer, final int version);

    /**
     * Same reset as clearTileArrays; bl is not read. After this, a tile reader would throw
     * NullPointerException until the arrays are set again.
     */
    void clearAll(final byte bl)
    {
        try
        {
            this.overlayIds = null;
            this.underlayIds = null;
            this.shapes = null;
            this.rotations = null;
            this.locations = null;
            this.loaded = false;
            this.ready = false;
        }
        catch (RuntimeException e)
        {
            // Any runtime failure is rethrown through ErrorWrapper with a short tag string; the
            // other try blocks in this class follow the same pattern.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.bj(").append(')').toString());
        }
    }

    /**
     * Returns the plane field multiplied by a constant; the argument is not read.
     */
    int getPlane(final int ignored)
    {
        try
        {
            return this.plane * 1571400723;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.be(").append(')').toString());
        }
    }

    void clearTileArrays()
    {
        this.overlayIds = null;
        this.underlayIds = null;
        this.shapes = null;
        this.rotations = null;
        this.locations = null;
        this.loaded = false;
        this.ready = false;
    }

    /**
     * Derived from posX, not from any origin field, multiplied by a different constant than
     * getOriginY uses.
     */
    int getOriginYScaled()
    {
        return this.posX * 2038605916;
    }

    /**
     * If the loader is already ready, nothing is read. If readFile returns null, both flags stay
     * false, so a later call retries the read.
     */
    void load(final Archive cache)
    {
        if (!isReady(this, 860140235))
        {
            final byte[] data = cache.readFile(this.groupId * 285764143, this.fileId * -1451109245, 404956323);
            if (data != null)
            {
                final Buffer2 buf = new Buffer2(data);
                this.decode(buf, -1394278032);
                // The flags are set only after decode returns, so an exception inside decode
                // leaves the loader not ready.
                this.loaded = true;
                this.ready = true;
            }
        }
    }

    /**
     * Static form of load with the same behaviour; a null loader ends in NullPointerException.
     */
    public static void loadInto(final MapSquareLoader loader, final Archive archive)
    {
        if (loader == null)
        {
            // dereferences the null loader on purpose
            loader.getOriginYScaled();
        }
        if (isReady(loader, 1719414289))
        {
            return;
        }
        final byte[] data = archive.readFile(loader.groupId * 285764143, loader.fileId * -1451109245, -2076403399);
        if (data != null)
        {
            loader.decode(new Buffer2(data), -1787881357);
            loader.loaded = true;
            loader.ready = true;
        }
    }

    /**
     * Reads posY, the same value that getOriginXOf and getOriginXCopy return.
     */
    int getOriginX()
    {
        return this.posY * 1571400723;
    }

    public static int getOriginXOf(final MapSquareLoader loader, final int ignored)
    {
        if (loader == null)
        {
            // dereferences the null loader on purpose
            loader.getPlane(ignored);
        }
        try
        {
            return loader.posY * 1571400723;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.be(").append(')').toString());
        }
    }

    /**
     * Decodes only when ignored is above 346121259. With ignored = 0, for example, the file is
     * still read, but the bytes are dropped, decode is not called and both flags stay false.
     */
    void loadChecked(final Archive archive, final int ignored)
    {
        try
        {
            if (isReady(this, -788992662))
            {
                if (ignored > 346121259)
                {
                }
            }
            else
            {
                final byte[] data = archive.readFile(this.groupId * 285764143, this.fileId * -1451109245, -390293443);
                if (data != null)
                {
                    if (ignored > 346121259)
                    {
                        this.decode(new Buffer2(data), -1513260144);
                        this.loaded = true;
                        this.ready = true;
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.ae(").append(')').toString());
        }
    }

    /**
     * Identical reset to clearTileArrays.
     */
    void clearData()
    {
        this.overlayIds = null;
        this.underlayIds = null;
        this.shapes = null;
        this.rotations = null;
        this.locations = null;
        this.loaded = false;
        this.ready = false;
    }

    /**
     * Identical reset to clearTileArrays.
     */
    void freeTileArrays()
    {
        this.overlayIds = null;
        this.underlayIds = null;
        this.shapes = null;
        this.rotations = null;
        this.locations = null;
        this.loaded = false;
        this.ready = false;
    }

    abstract void readBody(final Buffer2 buffer);

    /**
     * Dispatches on the tile's mask byte. 0 means the tile has no data. Bit 1 selects the short
     * form. Any other value takes the full form. For example, mask 3 reads two unsigned shorts
     * through readSimple, and mask 6 goes to readTileFull.
     */
    void readOpcode(final int x, final int y, final Buffer2 buffer)
    {
        final int mask = buffer.readUByte((byte) 5);
        if (mask == 0)
        {
            return;
        }
        if ((mask & 1) != 0)
        {
            this.readSimple(x, y, buffer, mask, -1546635483);
        }
        else
        {
            this.readTileFull(x, y, buffer, mask, (byte) -91);
        }
    }

    /**
     * When bit 2 is set, the underlayIds short comes first in the stream, then the overlayIds
     * short. Both are cast to short, so values above 32767 are stored as negative numbers.
     */
    void readTileShort(final int x, final int y, final Buffer2 buffer, final int mask)
    {
        final boolean hasUnderlay = (mask & 2) != 0;
        if (hasUnderlay)
        {
            this.underlayIds[0][x][y] = (short) Buffer2.readUnsignedShortStatic(buffer, 878845269);
        }
        this.overlayIds[0][x][y] = (short) Buffer2.readUnsignedShortStatic(buffer, 1556360763);
    }

    /**
     * Same reads as readTileShort, but if bit 2 is set, ignored must equal -1546635483 or
     * IllegalStateException is thrown; every caller in this class passes that value.
     */
    void readSimple(final int x, final int y, final Buffer2 buffer, final int mask, final int ignored)
    {
        try
        {
            final boolean hasUnderlay = (mask & 2) != 0;
            if (hasUnderlay)
            {
                if (ignored != -1546635483)
                {
                    throw new IllegalStateException();
                }
                this.underlayIds[0][x][y] = (short) Buffer2.readUnsignedShortStatic(buffer, 1839738836);
            }
            this.overlayIds[0][x][y] = (short) Buffer2.readUnsignedShortStatic(buffer, 1053222457);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.bi(").append(')').toString());
        }
    }

    /**
     * Reads posX; getOriginYCopy returns the same product without the wrapper.
     */
    int getOriginY(final byte ignored)
    {
        try
        {
            return this.posX * 1371372753;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.bo(").append(')').toString());
        }
    }

    int getOriginYCopy()
    {
        return this.posX * 1371372753;
    }

    /**
     * Same dispatch as readOpcode, differing only in the byte passed to readTileFull.
     */
    void readTileAlt(final int x, final int y, final Buffer2 buffer)
    {
        final int mask = buffer.readUByte((byte) 5);
        if (mask == 0)
        {
            return;
        }
        if ((mask & 1) != 0)
        {
            this.readSimple(x, y, buffer, mask, -1546635483);
        }
        else
        {
            this.readTileFull(x, y, buffer, mask, (byte) -14);
        }
    }

    int getOriginXCopy()
    {
        return this.posY * 1571400723;
    }

    /**
     * Checks whether the current session flags permit the given access code. Codes of 2000 and
     * above are first reduced by 2000, so 2003 is checked as 3. Each range test below is
     * independent, so a code in several ranges must pass each matching check. A code in no range
     * returns true. Passing ignored = 3 throws IllegalStateException.
     */
    static boolean canAccess(final int guid, int access, final byte ignored)
    {
        try
        {
            if (access >= 2000)
            {
                if (ignored == 3)
                {
                    throw new IllegalStateException();
                }
                access -= 2000;
            }

            final FlagHolder flags = client.session.get(guid, (byte) -27);
            if (ignored == 3)
            {
                throw new IllegalStateException();
            }
            // defaultPermu marks the guid -1 case. privateFlag is true when guid equals
            // client.currentWorldViewId after that value is multiplied by its constant.
            final boolean defaultPermu = guid == -1;
            final boolean privateFlag = client.currentWorldViewId * 1276664445 == guid;

            // Codes 1 to 6 and 1001 need the basic-ops permission.
            if (1 == access || 2 == access || access >= 3 && access <= 6 || access == 1001)
            {
                if (!flags.allowsBasicOps(true, defaultPermu, privateFlag, 985574739))
                {
                    return false;
                }
            }

            // Whether a code falls in this filtered set is decided by OpFilter, and it can overlap
            // the numeric ranges around it.
            if (OpFilter.accepts(access, 2084845139))
            {
                if (!FlagHolder.allowsFilteredOps(flags, true, defaultPermu, privateFlag, -614602003))
                {
                    return false;
                }
            }

            // Codes 7 to 13.
            if (7 == access || 8 == access || access >= 9 && access <= 13)
            {
                if (!FlagHolder.allowsOps7To13(flags, true, defaultPermu, privateFlag, (byte) 1))
                {
                    return false;
                }
            }

            // Codes 14, 15 and 44 to 51.
            if (14 == access || 15 == access || access >= 44 && access <= 51)
            {
                if (!flags.allowsOps14To51(true, defaultPermu, privateFlag, (byte) 0))
                {
                    return false;
                }
            }

            // 1002, 1003 and 1004 each have their own check.
            if (1002 == access)
            {
                if (!flags.allowsOp1002(true, defaultPermu, privateFlag, (byte) 62))
                {
                    return false;
                }
            }

            if (1004 == access)
            {
                if (!flags.allowsOp1004(true, defaultPermu, privateFlag, 1436388473))
                {
                    return false;
                }
            }

            if (1003 == access)
            {
                if (!flags.allowsOp1003(true, defaultPermu, privateFlag, (byte) 16))
                {
                    return false;
                }
            }

            // Reached only when no matching check denied the code.
            return true;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.md(").append(')').toString());
        }
    }

    /**
     * Needs both flags, like isReady, but without the extra argument; a null loader throws
     * NullPointerException.
     */
    public static boolean isComplete(final MapSquareLoader loader)
    {
        return loader.loaded && loader.ready;
    }

    abstract void readFooter(final Buffer2 buffer);

    /**
     * Same dispatch as readOpcode. When the mask is 0 or has bit 1 set, ignored must equal
     * -729969503, or IllegalStateException is thrown.
     */
    void readTileD(final int x, final int y, final Buffer2 buffer, final int ignored)
    {
        try
        {
            final int mask = buffer.readUByte((byte) 5);
            if (mask == 0)
            {
                if (ignored != -729969503)
                {
                    throw new IllegalStateException();
                }
                return;
            }
            if ((mask & 1) != 0)
            {
                if (ignored != -729969503)
                {
                    throw new IllegalStateException();
                }
                this.readSimple(x, y, buffer, mask, -1546635483);
            }
            else
            {
                this.readTileFull(x, y, buffer, mask, (byte) 16);
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.bn(").append(')').toString());
        }
    }

    /**
     * Reads posY with yet another multiplier.
     */
    int getOriginXScaled()
    {
        return this.posY * 2122044119;
    }

    /**
     * Collates two strings for a Language. Æ, æ, Œ, œ and ß count as two letters. Diacritics are
     * folded through TextCollator and case is ignored, and the first difference returns the
     * difference of the two collation keys. If one string runs out first, it sorts lower. If both
     * run out together, three tie-breakers decide in order: a case-insensitive pass without
     * folding, then length, then exact characters.
     */
    public static int compareStrings(final CharSequence a, final CharSequence b, final Language language, final int ignored)
    {
        try
        {
            final int a_len = a.length();
            final int b_len = b.length();
            int a_idx = 0;
            int b_idx = 0;
            // substitute second letter still to be compared after a ligature or sharp s
            int a_pending = 0;
            int b_pending = 0;
            while (true)
            {
                // A nonzero pending letter is a char code, so subtracting it keeps the test false
                // until that letter is used. For example, for the string Æ: after reading Æ, a_idx
                // is 1 and a_pending is 69, so 1 - 69 is not at least 1. The next round compares
                // 'E', pending drops to 0, and 1 - 0 >= 1 ends that string.
                if (a_idx - a_pending >= a_len && b_idx - b_pending >= b_len)
                {
                    if (ignored >= 2140922250)
                    {
                        throw new IllegalStateException();
                    }
                    // Second pass, over the shorter length only, on unfolded characters. For
                    // Language.REVERSED it walks both strings from their last character backwards.
                    final int a_min = Math.min(a_len, b_len);
                    for (int i = 0; i < a_min; ++i)
                    {
                        int a_cursor;
                        int b_cursor;
                        if (Language.REVERSED == language)
                        {
                            a_cursor = a_len - 1 - i;
                            b_cursor = b_len - 1 - i;
                        }
                        else
                        {
                            a_cursor = b_cursor = i;
                        }
                        char a_char = a.charAt(a_cursor);
                        char b_char = b.charAt(b_cursor);
                        if (b_char != a_char && Character.toUpperCase(a_char) != Character.toUpperCase(b_char))
                        {
                            char a_folded = Character.toLowerCase(a_char);
                            char b_folded = Character.toLowerCase(b_char);
                            if (b_folded != a_folded)
                            {
                                return TextCollator.caseInsensitiveKey(a_folded, language) - TextCollator.caseInsensitiveKey(b_folded, language);
                            }
                        }
                    }
                    // Strings still equal so far are ordered by length, so the shorter one sorts
                    // first.
                    int cmp = a_len - b_len;
                    if (cmp != 0)
                    {
                        return cmp;
                    }
                    // Last pass compares exact characters from the front. When the earlier passes
                    // find no difference, this is what separates strings that differ only in
                    // letter case, such as abc and ABC.
                    for (int i = 0; i < a_min; ++i)
                    {
                        final char a_char = a.charAt(i);
                        final char b_char = b.charAt(i);
                        if (a_char != b_char)
                        {
                            return TextCollator.caseInsensitiveKey(a_char, language) - TextCollator.caseInsensitiveKey(b_char, language);
                        }
                    }
                    return 0;
                }
                // a ran out while b still has letters, so a sorts first.
                if (a_idx - a_pending >= a_len)
                {
                    if (ignored >= 2140922250)
                    {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
                if (b_idx - b_pending >= b_len)
                {
                    if (ignored >= 2140922250)
                    {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
                // A pending second letter is compared before the next character is taken, and the
                // index does not advance for it.
                final char a_char;
                if (0 != a_pending)
                {
                    a_char = (char) a_pending;
                }
                else
                {
                    a_char = a.charAt(a_idx++);
                }
                final char b_char;
                if (0 != b_pending)
                {
                    b_char = (char) b_pending;
                }
                else
                {
                    b_char = b.charAt(b_idx++);
                }
                // The ligature or ß itself is compared this round, and its second letter is queued
                // for the next. None of the queued letters is itself in this list, so the queue
                // clears after one use.
                if (a_char == '\u00c6')
                {
                    a_pending = 'E';
                }
                else if ('\u00e6' == a_char)
                {
                    a_pending = 'e';
                }
                else if (a_char == '\u00df')
                {
                    a_pending = 's';
                }
                else if ('\u0152' == a_char)
                {
                    a_pending = 'E';
                }
                else if (a_char == '\u0153')
                {
                    a_pending = 'e';
                }
                else
                {
                    a_pending = 0;
                }
                if (b_char == '\u00c6')
                {
                    b_pending = 'E';
                }
                else if (b_char == '\u00e6')
                {
                    b_pending = 'e';
                }
                else if (b_char == '\u00df')
                {
                    b_pending = 's';
                }
                else if (b_char == '\u0152')
                {
                    b_pending = 'E';
                }
                else if (b_char == '\u0153')
                {
                    b_pending = 'e';
                }
                else
                {
                    b_pending = 0;
                }
                // Folding happens before the case checks, so two characters that fold to the same
                // letter compare equal in this pass.
                char a_folded = TextCollator.foldDiacritic(a_char, language);
                char b_folded = TextCollator.foldDiacritic(b_char, language);
                if (b_folded != a_folded && Character.toUpperCase(a_folded) != Character.toUpperCase(b_folded))
                {
                    a_folded = Character.toLowerCase(a_folded);
                    b_folded = Character.toLowerCase(b_folded);
                    if (b_folded != a_folded)
                    {
                        if (ignored >= 2140922250)
                        {
                            throw new IllegalStateException();
                        }
                        return TextCollator.caseInsensitiveKey(a_folded, language) - TextCollator.caseInsensitiveKey(b_folded, language);
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.al(").append(')').toString());
        }
    }

    /**
     * Replaces ItemContainerImpl.caches with a new NodeHashTable built with 32, dropping the
     * previous table and its contents.
     */
    static void initBuffer(final int ignored)
    {
        try
        {
            ItemContainerImpl.caches = new NodeHashTable(32);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.ah(").append(')').toString());
        }
    }

    /**
     * True exactly when loaded is set, but ready is not checked. When loaded is set, passing
     * -1982150510 throws IllegalStateException.
     */
    boolean hasData(final int ignored)
    {
        try
        {
            if (this.loaded)
            {
                if (ignored == -1982150510)
                {
                    throw new IllegalStateException();
                }
                if (this.loaded)
                {
                    return true;
                }
            }
            return false;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.an(").append(')').toString());
        }
    }

    /**
     * index is widened to long before the multiply, so the product is not cut to 32 bits. For
     * example, base 1000, step 16 and index 3 give 1048.
     */
    public static long pointerAt(final Pointer pointer, final int index)
    {
        return pointer.base + (long) index * pointer.step;
    }

    /**
     * True only when both loaded and ready are set; load, loadInto and loadChecked use this to
     * skip a second read.
     */
    public static boolean isReady(final MapSquareLoader loader, final int ignored)
    {
        if (loader == null)
        {
            // dereferences the null loader on purpose
            loader.hasData(ignored);
        }
        try
        {
            if (loader.loaded)
            {
                if (ignored == -1982150510)
                {
                    throw new IllegalStateException();
                }
                if (loader.ready)
                {
                    return true;
                }
            }
            return false;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.an(").append(')').toString());
        }
    }

    /**
     * Identical reset to clearTileArrays.
     */
    void reset()
    {
        this.overlayIds = null;
        this.underlayIds = null;
        this.shapes = null;
        this.rotations = null;
        this.locations = null;
        this.loaded = false;
        this.ready = false;
    }

    /**
     * Full tile form without readTileFull's argument guards. For example, mask 14 has bit 2 set
     * (ground slots follow), bit 4 set (decorations follow), and bits 3 and 4 equal to 1, so it
     * reads decoration lists for two levels.
     */
    void readTile(final int x, final int y, final Buffer2 buffer, final int mask)
    {
        // Bits 3 and 4 of the mask add 0 to 3 extra levels, giving 1 to 4 decoration levels.
        final int layerCount = 1 + ((mask & 24) >> 3);
        final boolean hasUnderlay = 0 != (mask & 2);
        final boolean hasOverlay = (mask & 4) != 0;
        // This first short is always present on the full path and goes to level 0 only.
        this.overlayIds[0][x][y] = (short) Buffer2.readUnsignedShortStatic(buffer, 596002036);
        if (hasUnderlay)
        {
            // The slot count comes from the data, not from the mask, so it must not exceed the
            // first dimension of underlayIds, shapes and rotations.
            final int underlaySlots = buffer.readUByte((byte) 5);
            for (int i = 0; i < underlaySlots; ++i)
            {
                final int value = Buffer2.readUnsignedShortStatic(buffer, 1951809423);
                // A zero id marks an empty slot, and no shape byte follows it in the stream.
                if (value != 0)
                {
                    this.underlayIds[i][x][y] = (short) value;
                    // The high six bits hold the shape and the low two bits the rotation. For
                    // example, 45 gives shape 11 and rotation 1.
                    final int packed = buffer.readUByte((byte) 5);
                    this.shapes[i][x][y] = (byte) (packed >> 2);
                    this.rotations[i][x][y] = (byte) (packed & 3);
                }
            }
        }
        if (hasOverlay)
        {
            for (int i = 0; i < layerCount; ++i)
            {
                // A count of 0 leaves this level's entry null and reads nothing more for it.
                final int count = buffer.readUByte((byte) 5);
                if (count != 0)
                {
                    this.locations[i][x][y] = new MapDecoration[count];
                    for (int j = 0; j < count; ++j)
                    {
                        final int id = buffer.readSmartOrNull(-1676081691);
                        final int packed = buffer.readUByte((byte) 5);
                        // The decoration's packed byte is split the same way as a shape byte, into
                        // its upper six bits and its low two bits.
                        this.locations[i][x][y][j] = new MapDecoration(id, packed >> 2, packed & 3);
                    }
                }
            }
        }
    }

    /**
     * Static twin of readTile, working on the given loader's arrays.
     */
    public static void readTileOf(final MapSquareLoader loader, final int x, final int y, final Buffer2 buffer, final int mask)
    {
        if (loader == null)
        {
            // dereferences the null loader on purpose
            loader.readTileAlt(x, x, buffer);
            return;
        }
        final int layerCount = 1 + ((mask & 24) >> 3);
        final boolean hasUnderlay = 0 != (mask & 2);
        final boolean hasOverlay = (mask & 4) != 0;
        loader.overlayIds[0][x][y] = (short) Buffer2.readUnsignedShortStatic(buffer, 2140845741);
        if (hasUnderlay)
        {
            final int underlaySlots = buffer.readUByte((byte) 5);
            for (int i = 0; i < underlaySlots; ++i)
            {
                final int value = Buffer2.readUnsignedShortStatic(buffer, 397644305);
                if (value != 0)
                {
                    loader.underlayIds[i][x][y] = (short) value;
                    final int packed = buffer.readUByte((byte) 5);
                    loader.shapes[i][x][y] = (byte) (packed >> 2);
                    loader.rotations[i][x][y] = (byte) (packed & 3);
                }
            }
        }
        if (hasOverlay)
        {
            for (int i = 0; i < layerCount; ++i)
            {
                final int count = buffer.readUByte((byte) 5);
                if (count != 0)
                {
                    loader.locations[i][x][y] = new MapDecoration[count];
                    for (int j = 0; j < count; ++j)
                    {
                        final int id = buffer.readSmartOrNull(-1026547582);
                        final int packed = buffer.readUByte((byte) 5);
                        loader.locations[i][x][y][j] = new MapDecoration(id, packed >> 2, packed & 3);
                    }
                }
            }
        }
    }

    /**
     * Same parse as readTile.
     */
    void readTileB2(final int x, final int y, final Buffer2 buffer, final int mask)
    {
        final int layerCount = 1 + ((mask & 24) >> 3);
        final boolean hasUnderlay = 0 != (mask & 2);
        final boolean hasOverlay = (mask & 4) != 0;
        this.overlayIds[0][x][y] = (short) Buffer2.readUnsignedShortStatic(buffer, 145298984);
        if (hasUnderlay)
        {
            final int underlaySlots = buffer.readUByte((byte) 5);
            for (int i = 0; i < underlaySlots; ++i)
            {
                final int value = Buffer2.readUnsignedShortStatic(buffer, -307398359);
                if (value != 0)
                {
                    this.underlayIds[i][x][y] = (short) value;
                    final int packed = buffer.readUByte((byte) 5);
                    this.shapes[i][x][y] = (byte) (packed >> 2);
                    this.rotations[i][x][y] = (byte) (packed & 3);
                }
            }
        }
        if (hasOverlay)
        {
            for (int i = 0; i < layerCount; ++i)
            {
                final int count = buffer.readUByte((byte) 5);
                if (count != 0)
                {
                    this.locations[i][x][y] = new MapDecoration[count];
                    for (int j = 0; j < count; ++j)
                    {
                        final int id = buffer.readSmartOrNull(-1327123057);
                        final int packed = buffer.readUByte((byte) 5);
                        this.locations[i][x][y][j] = new MapDecoration(id, packed >> 2, packed & 3);
                    }
                }
            }
        }
    }

    /**
     * Same parse as readTile.
     */
    void readTileLayers(final int x, final int y, final Buffer2 buffer, final int mask)
    {
        final int layerCount = 1 + ((mask & 24) >> 3);
        final boolean hasUnderlay = 0 != (mask & 2);
        final boolean hasOverlay = (mask & 4) != 0;
        this.overlayIds[0][x][y] = (short) Buffer2.readUnsignedShortStatic(buffer, 557128467);
        if (hasUnderlay)
        {
            final int underlaySlots = buffer.readUByte((byte) 5);
            for (int i = 0; i < underlaySlots; ++i)
            {
                final int value = Buffer2.readUnsignedShortStatic(buffer, 546443168);
                if (value != 0)
                {
                    this.underlayIds[i][x][y] = (short) value;
                    final int packed = buffer.readUByte((byte) 5);
                    this.shapes[i][x][y] = (byte) (packed >> 2);
                    this.rotations[i][x][y] = (byte) (packed & 3);
                }
            }
        }
        if (hasOverlay)
        {
            for (int i = 0; i < layerCount; ++i)
            {
                final int count = buffer.readUByte((byte) 5);
                if (count != 0)
                {
                    this.locations[i][x][y] = new MapDecoration[count];
                    for (int j = 0; j < count; ++j)
                    {
                        final int id = buffer.readSmartOrNull(-1329473167);
                        final int packed = buffer.readUByte((byte) 5);
                        this.locations[i][x][y][j] = new MapDecoration(id, packed >> 2, packed & 3);
                    }
                }
            }
        }
    }

    /**
     * Same dispatch as readOpcode, passing 54 to readTileFull.
     */
    void readTileSimple(final int x, final int y, final Buffer2 buffer)
    {
        final int mask = buffer.readUByte((byte) 5);
        if (mask == 0)
        {
            return;
        }
        if ((mask & 1) != 0)
        {
            this.readSimple(x, y, buffer, mask, -1546635483);
        }
        else
        {
            this.readTileFull(x, y, buffer, mask, (byte) 54);
        }
    }

    /**
     * The callers here pass -91, -14, 16 and 54. If ignored were 8, a tile with ground slots would
     * return before reading anything, leaving its bytes in the stream, and a tile with decorations
     * would throw.
     */
    void readTileFull(final int x, final int y, final Buffer2 buffer, final int mask, final byte ignored)
    {
        try
        {
            final int layerCount = 1 + ((mask & 24) >> 3);
            final boolean hasUnderlay = 0 != (mask & 2);
            if (hasUnderlay && ignored == 8)
            {
                return;
            }
            final boolean hasOverlay = (mask & 4) != 0;
            if (hasOverlay && ignored == 8)
            {
                throw new IllegalStateException();
            }
            // Read only after both guards pass, so an early return consumes no bytes.
            this.overlayIds[0][x][y] = (short) Buffer2.readUnsignedShortStatic(buffer, 1723826543);
            if (hasUnderlay)
            {
                final int underlaySlots = buffer.readUByte((byte) 5);
                for (int i = 0; i < underlaySlots; ++i)
                {
                    final int value = Buffer2.readUnsignedShortStatic(buffer, 1404922325);
                    if (value != 0)
                    {
                        this.underlayIds[i][x][y] = (short) value;
                        final int packed = buffer.readUByte((byte) 5);
                        this.shapes[i][x][y] = (byte) (packed >> 2);
                        this.rotations[i][x][y] = (byte) (packed & 3);
                    }
                }
            }
            if (hasOverlay)
            {
                for (int i = 0; i < layerCount; ++i)
                {
                    final int count = buffer.readUByte((byte) 5);
                    if (count != 0)
                    {
                        this.locations[i][x][y] = new MapDecoration[count];
                        for (int j = 0; j < count; ++j)
                        {
                            final int id = buffer.readSmartOrNull(-1663029284);
                            final int packed = buffer.readUByte((byte) 5);
                            this.locations[i][x][y][j] = new MapDecoration(id, packed >> 2, packed & 3);
                        }
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("lm.bw(").append(')').toString());
        }
    }

    abstract void readHeader(final Buffer2 buffer);
}
