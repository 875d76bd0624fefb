/*
 * Moves a point along a circular arc fitted through three given points, and mixes a separate
 * scalar between two stored values, both driven by the value getProgress returns. The constructor
 * solves the circle once and fixes the start and end angles; each getter then reads progress,
 * turns it into an angle or a mix, and rounds. getX, getZ and getIndex give the arc's x, getY,
 * getWidth and getLength its y, and getOffset, getHeight, getSpan and getDepth the scalar.
 * decodeObject is unrelated to the arc and applies one opcode's payload from a buffer to a
 * ColourPalette.
 */
package unnamed;

public class ArcPath extends Dimensions {
    /**
     * Stays 0 when the three points are collinear, which pins every coordinate getter to the
     * centre.
     */
    double radius;
    int span = 0;
    double centerX;
    double centerY;
    /**
     * May end up outside atan2's range after the constructor adds or subtracts a full turn to keep
     * the middle point on the path.
     */
    double endAngle;
    double startAngle;
    /**
     * Holds the constructor argument multiplied by a constant, and the getters multiply it again
     * before use, so the raw field is not the value the mix starts from.
     */
    int baseValue = 0;

    @Override
    public int getLength(byte b) {
        try {
            // Progress p gives angle start + (end - start)·p, so p = 0 lands on the first point
            // and p = 1 on the third.
            double progress = getProgress(1867038841);
            double angle = startAngle + (endAngle - startAngle) * progress;
            return (int) Math.round(centerY + radius * Math.sin(angle));
        } catch (RuntimeException e) {
            // A RuntimeException is rethrown through ErrorWrapper.wrap with a fixed label string.
            throw ErrorWrapper.wrap(e, "uw.ab(" + ')');
        }
    }

    @Override
    public int getY() {
        double progress = getProgress(1933365244);
        double angle = startAngle + progress * (endAngle - startAngle);
        return (int) Math.round(centerY + radius * Math.sin(angle));
    }

    @Override
    public int getX() {
        double progress = getProgress(2003486420);
        double angle = startAngle + progress * (endAngle - startAngle);
        // Example: centre (1, 0), radius 1, start π, end 0 and progress 0.5 give angle π/2 and x =
        // round(1 + cos(π/2)) = 1.
        return (int) Math.round(centerX + radius * Math.cos(angle));
    }

    @Override
    public int getOffset(int i) {
        try {
            double progress = getProgress(1160178446);
            // Linear mix: if the products 62011403·baseValue and 979821217·span come to 10 and 30,
            // progress 0.25 gives round(20·0.25 + 10) = 15. The products use int arithmetic and
            // wrap on overflow before they are widened for the mix.
            return (int) Math.round((span * 979821217 - 62011403 * baseValue) * progress + 62011403 * baseValue);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uw.ac(" + ')');
        }
    }

    /**
     * Reads only the payload of the given opcode, so the buffer must sit just past the opcode
     * byte; an opcode not listed here reads nothing and changes nothing.
     */
    public static void decodeObject(ColourPalette palette, Buffer2 buffer, int opcode) {
        if (palette == null) {
            palette.getVarPlayerId();
        }
        int count;
        // Opcodes 1 and 5 start with a one-byte count, and a count of 0 leaves the model fields
        // untouched.
        if (opcode == 1) {
            count = buffer.readUByte((byte) 5);
            if (count > 0) {
                // When models are already present and ColourPalette.reloadModels is false, the
                // entries are skipped by moving the position instead of being read, so the earlier
                // arrays are kept.
                if (palette.modelIds != null && !ColourPalette.reloadModels) {
                    buffer.position += count * -1461094513;
                } else {
                    // Each entry is a two-byte id followed by a one-byte type.
                    palette.modelTypes = new int[count];
                    palette.modelIds = new int[count];
                    for (int k = 0; k < count; k++) {
                        palette.modelIds[k] = Buffer2.readUnsignedShortStatic(buffer, 532449961);
                        palette.modelTypes[k] = buffer.readUByte((byte) 5);
                    }
                }
            }
        } else if (2 == opcode) {
            palette.name = buffer.readString((byte) -53);
        } else if (opcode == 5) {
            count = buffer.readUByte((byte) 5);
            if (count > 0) {
                if (null != palette.modelIds && !ColourPalette.reloadModels) {
                    buffer.position += 1889248522 * count;
                } else {
                    // Opcode 5 entries carry no type byte, so the type array is cleared.
                    palette.modelTypes = null;
                    palette.modelIds = new int[count];
                    for (int k = 0; k < count; k++) {
                        palette.modelIds[k] = Buffer2.readUnsignedShortStatic(buffer, 1301470291);
                    }
                }
            }
        } else if (14 == opcode) {
            palette.sizeX = buffer.readUByte((byte) 5) * 1594923271;
        } else if (15 == opcode) {
            palette.sizeY = buffer.readUByte((byte) 5) * 2138723837;
        } else if (opcode == 17) {
            palette.interactType = 0;
            palette.blocksProjectile = false;
        } else if (18 == opcode) {
            palette.blocksProjectile = false;
        } else if (opcode == 19) {
            palette.interactiveState = buffer.readUByte((byte) 5) * 819762649;
        } else if (21 == opcode) {
            palette.contourType = 0;
        } else if (22 == opcode) {
            palette.mergeNormals = true;
        } else if (23 == opcode) {
            palette.occludes = true;
        } else if (24 == opcode) {
            // Read as two bytes and stored multiplied by a constant; the 65535 test is made on the
            // field multiplied again, and a match is replaced.
            palette.animationId = Buffer2.readUnsignedShortStatic(buffer, 340695981) * 921086969;
            if (146941513 * palette.animationId == 65535) {
                palette.animationId = -921086969;
            }
        } else if (opcode == 27) {
            palette.interactType = 1443558825;
        } else if (28 == opcode) {
            palette.decorOffset = buffer.readUByte((byte) 5);
        } else if (opcode == 29) {
            palette.ambient = buffer.readByte(1840779849);
        } else if (39 == opcode) {
            palette.contrast = buffer.readByte(2123468885) * 26495199;
        } else if (opcode >= 30 && opcode < 35) {
            // Opcodes 30 to 34 fill action slots 0 to 4, so opcode 32 writes actions[2].
            palette.actions[opcode - 30] = buffer.readString((byte) -101);
            // A name matching ColorTextStrings.hiddenAction, ignoring case, is stored as null
            // instead.
            if (palette.actions[opcode - 30].equalsIgnoreCase(ColorTextStrings.hiddenAction)) {
                palette.actions[opcode - 30] = null;
            }
        } else if (40 == opcode) {
            // Pairs of two-byte values, from then to, at the same index; a count of 0 still
            // replaces both arrays with empty ones.
            count = buffer.readUByte((byte) 5);
            palette.recolorFrom = new short[count];
            palette.recolorTo = new short[count];
            for (int k = 0; k < count; k++) {
                palette.recolorFrom[k] = (short) Buffer2.readUnsignedShortStatic(buffer, 112812264);
                palette.recolorTo[k] = (short) Buffer2.readUnsignedShortStatic(buffer, 568656102);
            }
        } else if (opcode == 41) {
            count = buffer.readUByte((byte) 5);
            palette.retextureFrom = new short[count];
            palette.retextureTo = new short[count];
            for (int k = 0; k < count; k++) {
                palette.retextureFrom[k] = (short) Buffer2.readUnsignedShortStatic(buffer, 1040906814);
                palette.retextureTo[k] = (short) Buffer2.readUnsignedShortStatic(buffer, 628402933);
            }
        } else {
            int k;
            if (61 == opcode) {
                // Opcodes 61, 69 and 81 consume their bytes without storing them, which keeps the
                // position aligned for the next opcode.
                Buffer2.readUnsignedShortStatic(buffer, 2022270820);
            } else if (opcode == 62) {
                palette.mirrored = true;
            } else if (opcode == 64) {
                palette.castsShadow = false;
            } else if (opcode == 65) {
                palette.scaleX = Buffer2.readUnsignedShortStatic(buffer, 559153129);
            } else if (66 == opcode) {
                palette.scaleHeight = Buffer2.readUnsignedShortStatic(buffer, 1750747026);
            } else if (67 == opcode) {
                palette.scaleY = Buffer2.readUnsignedShortStatic(buffer, 746644357);
            } else if (68 == opcode) {
                palette.mapSceneId = Buffer2.readUnsignedShortStatic(buffer, 432841123) * -1560021155;
            } else if (opcode == 69) {
                buffer.readUByte((byte) 5);
            } else if (opcode == 70) {
                palette.offsetX = buffer.readShort(916085340);
            } else if (71 == opcode) {
                palette.offsetHeight = buffer.readShort(1072530959);
            } else if (72 == opcode) {
                palette.offsetY = buffer.readShort(2138289228);
            } else if (opcode == 73) {
                palette.obstructsGround = true;
            } else if (74 == opcode) {
                palette.hollow = true;
            } else if (75 == opcode) {
                palette.supportItems = buffer.readUByte((byte) 5) * -1649651291;
            } else if (opcode == 77 || opcode == 92) {
                palette.varbitId = Buffer2.readUnsignedShortStatic(buffer, 1669468334) * -440042517;
                if (65535 == palette.varbitId * 1457312963) {
                    palette.varbitId = 440042517;
                }
                palette.varpId = Buffer2.readUnsignedShortStatic(buffer, 465768669);
                if (palette.varpId == 65535) {
                    palette.varpId = -1;
                }
                // Stays -1 for opcode 77; opcode 92 reads it, and 65535 also maps to -1.
                int defaultEntry = -1;
                if (92 == opcode) {
                    defaultEntry = Buffer2.readUnsignedShortStatic(buffer, 1075438255);
                    if (defaultEntry == 65535) {
                        defaultEntry = -1;
                    }
                }
                count = buffer.readUByte((byte) 5);
                // Two slots more than count: the loop reads count + 1 entries, each 65535 becoming
                // -1, and the last slot takes defaultEntry. With count 2 the length is 4, indices
                // 0 to 2 are read and index 3 holds the default.
                palette.transforms = new int[2 + count];
                for (k = 0; k <= count; k++) {
                    palette.transforms[k] = Buffer2.readUnsignedShortStatic(buffer, 1668404831);
                    if (65535 == palette.transforms[k]) {
                        palette.transforms[k] = -1;
                    }
                }
                palette.transforms[1 + count] = defaultEntry;
            } else if (78 == opcode) {
                // Opcode 78 gives a single sound; 79 gives a delay range, then the range and
                // retain bytes, then a counted list of sound ids.
                palette.soundId = Buffer2.readUnsignedShortStatic(buffer, 1334919792) * 1208211749;
                palette.soundRange = buffer.readUByte((byte) 5) * 829499843;
                palette.soundRetain = buffer.readUByte((byte) 5) * 1900494423;
            } else if (79 == opcode) {
                palette.soundMinDelay = Buffer2.readUnsignedShortStatic(buffer, -303559041) * -1801971007;
                palette.soundMaxDelay = Buffer2.readUnsignedShortStatic(buffer, 2014337975) * -150257593;
                palette.soundRange = buffer.readUByte((byte) 5) * 829499843;
                palette.soundRetain = buffer.readUByte((byte) 5) * 1900494423;
                count = buffer.readUByte((byte) 5);
                palette.soundIds = new int[count];
                for (int j = 0; j < count; j++) {
                    palette.soundIds[j] = Buffer2.readUnsignedShortStatic(buffer, 361244699);
                }
            } else if (opcode == 81) {
                buffer.readUByte((byte) 5);
            } else if (opcode == 82) {
                palette.mapIconId = Buffer2.readUnsignedShortStatic(buffer, 1802964538) * 1712930245;
            } else if (89 == opcode) {
                palette.randomizeAnimStart = false;
            } else if (opcode == 90) {
                palette.deferAnimation = true;
            } else if (91 == opcode) {
                k = buffer.readUByte((byte) 5);
                // The byte is mapped through SceneTile.getTileDefinition; opcode 93 does the same
                // for both fade modes, each followed by a two-byte duration.
                palette.areaSoundMode = SceneTile.getTileDefinition(k, (byte) 1);
            } else if (opcode == 93) {
                palette.fadeInMode = SceneTile.getTileDefinition(buffer.readUByte((byte) 5), (byte) 1);
                palette.fadeInDuration = Buffer2.readUnsignedShortStatic(buffer, 1585573089) * 476838989;
                palette.fadeOutMode = SceneTile.getTileDefinition(buffer.readUByte((byte) 5), (byte) 1);
                palette.fadeOutDuration = Buffer2.readUnsignedShortStatic(buffer, 2084732519) * -365516143;
            } else if (opcode == 249) {
                // The existing attributes are passed in and the returned table is stored back.
                palette.attributes = ErrorWrapper.readParamTable(buffer, palette.attributes, -772792786);
            }
        }
    }

    @Override
    public int getHeight() {
        // Same mix as getOffset, getSpan and getDepth, but without the error wrapping.
        double progress = getProgress(1755798750);
        return (int) Math.round((span * 979821217 - 62011403 * baseValue) * progress + 62011403 * baseValue);
    }

    @Override
    public int getSpan() {
        double progress = getProgress(2068684653);
        return (int) Math.round((span * 979821217 - 62011403 * baseValue) * progress + 62011403 * baseValue);
    }

    @Override
    public int getZ() {
        double progress = getProgress(1024446405);
        double angle = startAngle + progress * (endAngle - startAngle);
        return (int) Math.round(centerX + radius * Math.cos(angle));
    }

    @Override
    public int getWidth() {
        double progress = getProgress(1849709349);
        double angle = startAngle + (endAngle - startAngle) * progress;
        return (int) Math.round(centerY + radius * Math.sin(angle));
    }

    @Override
    public int getDepth() {
        double progress = getProgress(1185685118);
        return (int) Math.round((span * 979821217 - 62011403 * baseValue) * progress + 62011403 * baseValue);
    }

    @Override
    public int getIndex(byte b) {
        try {
            double progress = getProgress(1216070505);
            double angle = startAngle + progress * (endAngle - startAngle);
            return (int) Math.round(centerX + radius * Math.cos(angle));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uw.al(" + ')');
        }
    }

    public ArcPath(int x1, int y1, int baseValue, int x3, int y3, int span, int x2, int y2, int extentX, int extentY) {
        // super receives only the last two arguments; the rest feed the arc and the scalar.
        super(extentX, extentY);
        this.span = 0;
        centerX = 0.0;
        centerY = 0.0;
        radius = 0.0;
        startAngle = 0.0;
        endAngle = 0.0;
        this.baseValue = baseValue * 218665891;
        this.span = span * -432963231;
        // Collinear points: no arc, the path ends at the third point
        if ((y3 - y2) * (x2 - x1) == (x3 - x2) * (y2 - y1)) {
            // Radius stays 0, so every coordinate getter returns x3 or y3 whatever the progress.
            centerX = x3;
            centerY = y3;
        } else {
            // The centre is where the perpendicular bisectors of the two chords meet, each passing
            // through its chord's midpoint with slope -dx/dy.
            double midX1 = (float) (x2 + x1) / 2.0;
            double midY1 = (float) (y2 + y1) / 2.0;
            double midX2 = (float) (x2 + x3) / 2.0;
            double midY2 = (float) (y2 + y3) / 2.0;
            double slope1 = (x2 - x1) * -1.0 / (y2 - y1);
            double slope2 = (x3 - x2) * -1.0 / (y3 - y2);
            // Solves midY1 + slope1·(x - midX1) = midY2 + slope2·(x - midX2) for x. Example:
            // (0,0), (1,1), (2,0) give slopes -1 and 1, centre (1, 0) and radius 1.
            centerX = (midY2 + (slope1 * midX1 - slope2 * midX2) - midY1) / (slope1 - slope2);
            centerY = midY1 + (centerX - midX1) * slope1;
            radius = Math.sqrt(Math.pow(centerX - x1, 2.0) + Math.pow(centerY - y1, 2.0));
            // With that example, start is atan2(0, -1) = π, the middle π/2 and the end 0, so the
            // middle is already between them and nothing changes.
            startAngle = Math.atan2(y1 - centerY, x1 - centerX);
            double midAngle = Math.atan2(y2 - centerY, x2 - centerX);
            endAngle = Math.atan2(y3 - centerY, x3 - centerX);
            // Go the other way round if the middle point is not between start and end
            if ((startAngle <= midAngle && midAngle <= endAngle || endAngle <= midAngle && midAngle <= startAngle ? 1 : 0) == 0) {
                // Adding 2π when start exceeds end, and subtracting it otherwise, moves the end to
                // the far side. Example: centre (0,0) with points (-1,0), (0,-1), (1,0) gives
                // start π, middle -π/2 and end 0; the end becomes 2π, so the path passes 3π/2, the
                // middle point.
                endAngle += 3.141592653589793 * (startAngle - endAngle > 0.0 ? 2 : -2);
            }
        }
    }
}
