/*
 * Holds one colour definition loaded by id, keeping its packed 24-bit RGB value and deriving
 * HSL-style saturation, lightness, chroma and hue from it. getById first checks the shared cache;
 * otherwise it reads archive entry (1, id), decodes the opcode stream (opcode 1 carries the RGB
 * value, 0 ends the stream), converts it through refreshHsl and caches the result. Every int field
 * is held in multiplied form: writers multiply by one constant and getters multiply by another, so
 * a field is meaningful only when read through its getter's expression. The several conversion
 * methods share one algorithm and all write the same four fields from rgb.
 */
package unnamed;

import java.awt.Font;

public class HslColour extends LinkedNode {
    public static final int LIGHTNESS_SCALE = 512;
    public int saturation;
    public int lightness;
    public int hue;
    public int chroma;
    /**
     * Packed 0xRRGGBB colour, stored multiplied by 793090675 by readField and the other opcode
     * readers; the refresh methods recover it by multiplying by -687498565. It defaults to 0, so
     * an id with no data converts as black.
     */
    int rgb = 0;
    /**
     * Shared by getById for every id and created with size 64; entries are added even when the
     * archive holds no data for the id.
     */
    static LruCache cache = new LruCache(64);
    static Font font;

    /**
     * Reconverts the current rgb into HSL fields. Its guard argument, like those of the other
     * refresh methods, is above -1140198461, so none of applyRgb's guard branches fire.
     */
    void refreshDefault() {
        this.applyRgb(this.rgb * -687498565, -390298535);
    }

    protected static final boolean isValid(int ignored) {
        try {
            // The int argument is not consulted; the answer comes from the current Config, and a
            // RuntimeException is rethrown wrapped with the tag hk.ap.
            return Config.current.isReady(1430864709);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hk.ap(").append(')').toString());
        }
    }

    public int getLightness() {
        // Decoded lightness. Because channels are masked to 0 to 255 and divided by 256, the
        // computed value always lies between 0 and 255.
        return this.lightness * -2015334855;
    }

    void refreshLightness() {
        this.applyRgb(this.rgb * -687498565, 1090324682);
    }

    // converts the packed RGB colour into saturation, lightness, chroma and hue
    void applyRgb(int rgb, int guard) {
        try {
            // Each channel is divided by 256 rather than 255, so 255 maps to 0.99609375. This
            // keeps every divisor below positive and keeps scaled lightness at most 255.
            double red = (double)(rgb >> 16 & 255) / 256.0D;
            double green = (double)(rgb >> 8 & 255) / 256.0D;
            double blue = (double)(rgb & 255) / 256.0D;
            double min = red;
            if (green < red) {
                // A guard at or below -1140198461 makes each branch return or throw
                // IllegalStateException before the fields are written; every shown caller passes a
                // larger value.
                if (guard <= -1140198461) {
                    return;
                }
                min = green;
            }

            if (blue < min) {
                if (guard <= -1140198461) {
                    return;
                }
                min = blue;
            }

            double max = red;
            if (green > red) {
                if (guard <= -1140198461) {
                    throw new IllegalStateException();
                }
                max = green;
            }

            if (blue > max) {
                if (guard <= -1140198461) {
                    throw new IllegalStateException();
                }
                max = blue;
            }

            double hueRaw = 0.0D;
            double sat = 0.0D;
            // Lightness is the midpoint of the extreme channels. Equal extremes mean a grey, which
            // leaves saturation and raw hue at zero.
            double light = (max + min) / 2.0D;
            if (min != max) {
                if (guard <= -1140198461) {
                    return;
                }

                if (light < 0.5D) {
                    if (guard <= -1140198461) {
                        return;
                    }
                    // Below half lightness the span is divided by max + min, which is positive
                    // because max exceeds min here. For pure red 0xFF0000, min is 0 and max 0.996,
                    // so sat is 1.0.
                    sat = (max - min) / (min + max);
                }

                if (light >= 0.5D) {
                    if (guard <= -1140198461) {
                        throw new IllegalStateException();
                    }
                    // At or above half lightness the divisor 2 - max - min stays positive because
                    // max is at most 0.996.
                    sat = (max - min) / (2.0D - max - min);
                }

                // Raw hue is measured in sixths of a turn: red-dominant colours give -1 to 1,
                // green 1 to 3, blue 3 to 5. When two channels share the maximum, the first
                // matching test wins.
                if (red == max) {
                    hueRaw = (green - blue) / (max - min);
                } else if (max == green) {
                    if (guard <= -1140198461) {
                        return;
                    }
                    hueRaw = (blue - red) / (max - min) + 2.0D;
                } else if (max == blue) {
                    if (guard <= -1140198461) {
                        throw new IllegalStateException();
                    }
                    hueRaw = (red - green) / (max - min) + 4.0D;
                }
            }

            // hueFraction lies between -1/6 and 5/6. No wrapping is applied, so a red leaning
            // towards blue keeps a negative fraction.
            double hueFraction = hueRaw / 6.0D;
            // Saturation is scaled by 256 and truncated, so pure red gives 256, which the check
            // below replaces with a fixed constant.
            this.saturation = (int)(sat * 256.0D) * -1078893085;
            this.lightness = 637345801 * (int)(light * 256.0D);
            // Each comparison decodes the field first, so the clamp acts on the 0 to 255 range and
            // not on the stored int.
            if (-952563765 * this.saturation < 0) {
                if (guard <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.saturation = 0;
            } else if (this.saturation * -952563765 > 255) {
                if (guard <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.saturation = -239829731;
            }

            if (this.lightness * -2015334855 < 0) {
                if (guard <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.lightness = 0;
            } else if (this.lightness * -2015334855 > 255) {
                if (guard <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.lightness = -685577993;
            }

            // Chroma equals (1 - |2L - 1|) * S * 256, written as 512 times the smaller of L and 1
            // - L. Pure red gives 0.498046875 * 1.0 * 512, which is exactly 255.
            if (light > 0.5D) {
                if (guard <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.chroma = (int)((1.0D - light) * sat * 512.0D) * -1586318315;
            } else {
                this.chroma = (int)(light * sat * 512.0D) * -1586318315;
            }

            // Greys and near-greys produce 0. Chroma is then set to the encoded form of 1, so the
            // hue scale below is never zero.
            if (1322351421 * this.chroma < 1) {
                if (guard <= -1140198461) {
                    throw new IllegalStateException();
                }
                this.chroma = -1586318315;
            }

            // Hue is expressed on the chroma's own scale rather than on a fixed circle. Pure green
            // has fraction 1/3 and chroma 255, so hue is 85; a grey has fraction 0 and hue 0.
            this.hue = (int)(hueFraction * (double)(1322351421 * this.chroma)) * 150041393;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hk.as(").append(')').toString());
        }
    }

    /**
     * Repeats the applyRgb conversion with no guard checks and no exception wrapping; it computes
     * and clamps exactly the same way.
     */
    void loadRgbRaw(int rgb) {
        double red = (double)(rgb >> 16 & 255) / 256.0D;
        double green = (double)(rgb >> 8 & 255) / 256.0D;
        double blue = (double)(rgb & 255) / 256.0D;
        double min = red;
        if (green < red) {
            min = green;
        }

        if (blue < min) {
            min = blue;
        }

        double max = red;
        if (green > red) {
            max = green;
        }

        if (blue > max) {
            max = blue;
        }

        double hueRaw = 0.0D;
        double sat = 0.0D;
        double light = (max + min) / 2.0D;
        if (min != max) {
            if (light < 0.5D) {
                sat = (max - min) / (min + max);
            }

            if (light >= 0.5D) {
                sat = (max - min) / (2.0D - max - min);
            }

            if (red == max) {
                hueRaw = (green - blue) / (max - min);
            } else if (max == green) {
                hueRaw = (blue - red) / (max - min) + 2.0D;
            } else if (max == blue) {
                hueRaw = (red - green) / (max - min) + 4.0D;
            }
        }

        double hueFraction = hueRaw / 6.0D;
        this.saturation = (int)(sat * 256.0D) * -1078893085;
        this.lightness = 637345801 * (int)(light * 256.0D);
        if (-952563765 * this.saturation < 0) {
            this.saturation = 0;
        } else if (this.saturation * -952563765 > 255) {
            this.saturation = -239829731;
        }

        if (this.lightness * -2015334855 < 0) {
            this.lightness = 0;
        } else if (this.lightness * -2015334855 > 255) {
            this.lightness = -685577993;
        }

        if (light > 0.5D) {
            this.chroma = (int)((1.0D - light) * sat * 512.0D) * -1586318315;
        } else {
            this.chroma = (int)(light * sat * 512.0D) * -1586318315;
        }

        if (1322351421 * this.chroma < 1) {
            this.chroma = -1586318315;
        }

        this.hue = (int)(hueFraction * (double)(1322351421 * this.chroma)) * 150041393;
    }

    /**
     * Returns the cached instance when there is one. Otherwise it builds, decodes, converts and
     * caches a new one, so repeated calls for an id return the same object while it stays cached.
     */
    public static HslColour getById(int id) {
        HslColour existing = (HslColour)cache.get(id);
        if (existing != null) {
            return existing;
        } else {
            // Missing data still yields an instance with rgb 0. That instance is converted and
            // cached like any other, so later lookups of the id skip the archive.
            byte[] data = SharedHolder.instance.readEntry(1, id, -1008462208);
            HslColour result = new HslColour();
            if (null != data) {
                decodeAll(result, new Buffer2(data), id, 1385256365);
            }

            // Conversion has to follow decoding, because it reads the rgb value that opcode 1 set.
            result.refreshHsl(1103194191);
            cache.put(result, id);
            return result;
        }
    }

    public void reset() {
        // refreshHsl ignores its argument and converts through applyRgb with a guard above the
        // threshold.
        this.refreshHsl(-933694362);
    }

    static void updateClientState(int zoom, int guard) {
        try {
            // Clears the resize timestamp, then sets the resizable flag from zoom (2 or more means
            // resizable) and applies it. A guard at or below -77364697 throws before the resizable
            // branch.
            client.resizeTime = 0L;
            if (zoom >= 2) {
                if (guard <= -77364697) {
                    throw new IllegalStateException();
                }
                client.isResizable = true;
                client.applyResizable(-1);
            } else {
                client.isResizable = false;
                client.applyResizable(-1);
            }

            // Display mode 1 receives the smaller size hint; every other mode receives the larger
            // one.
            if (Angles.getDisplayMode(-1668063032) == 1) {
                ClientHolder.client.setSizeHint(765, 503, (short)11570);
            } else {
                ClientHolder.client.setSizeHint(7680, 2160, (short)3615);
            }

            // The exchange update is sent only once the decoded game state reaches 25. It is
            // skipped by returning early when guard is at or below -77364697.
            if (1500592321 * client.gameState >= 25) {
                if (guard <= -77364697) {
                    return;
                }
                ArrayHelper.sendExchangeUpdate((byte)20);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hk.ic(").append(')').toString());
        }
    }

    public int getChroma() {
        // After any conversion, the decoded chroma is at least 1.
        return this.chroma * 1322351421;
    }

    void refreshHueAdjust() {
        this.applyRgb(this.rgb * -687498565, -1014323416);
    }

    void refreshSatAdjust() {
        this.applyRgb(this.rgb * -687498565, 638176978);
    }

    void refreshAll() {
        this.applyRgb(this.rgb * -687498565, 1000809960);
    }

    /**
     * Reads unsigned-byte opcodes until a 0 terminator and passes each one to readField. Only
     * opcode 1 consumes further bytes, so any other nonzero opcode is skipped with no payload.
     */
    void readBlock(Buffer2 buffer, int arg) {
        while (true) {
            int opcode = buffer.readUByte((byte)5);
            if (opcode == 0) {
                return;
            }

            readField(this, buffer, opcode, arg, -1267227869);
        }
    }

    /**
     * Opcode 1 reads a three-byte unsigned value as the packed colour; other opcodes read nothing.
     */
    void readOpcodeSimple(Buffer2 buffer, int opcode, int arg) {
        if (1 == opcode) {
            this.rgb = buffer.readUMedium((byte)1) * 793090675;
        }

    }

    /**
     * Decodes into this instance without reconverting, so the HSL fields keep their earlier values
     * until a refresh method runs.
     */
    public void decodeInto(Buffer2 buffer, int arg) {
        decodeAll(this, buffer, arg, 1245387247);
    }

    void readOpcode(Buffer2 buffer, int opcode, int arg2) {
        if (1 == opcode) {
            this.rgb = buffer.readUMedium((byte)1) * -951129966;
        }
    }

    HslColour() {
    }

    public int getSaturation() {
        return this.saturation * -952563765;
    }

    void loadRgb(int rgb) {
        double red = (double)(rgb >> 16 & 255) / 256.0D;
        double green = (double)(rgb >> 8 & 255) / 256.0D;
        double blue = (double)(rgb & 255) / 256.0D;
        double min = red;
        if (green < red) {
            min = green;
        }

        if (blue < min) {
            min = blue;
        }

        double max = red;
        if (green > red) {
            max = green;
        }

        if (blue > max) {
            max = blue;
        }

        double hueRaw = 0.0D;
        double sat = 0.0D;
        double light = (max + min) / 2.0D;
        if (min != max) {
            if (light < 0.5D) {
                sat = (max - min) / (min + max);
            }

            if (light >= 0.5D) {
                sat = (max - min) / (2.0D - max - min);
            }

            if (red == max) {
                hueRaw = (green - blue) / (max - min);
            } else if (max == green) {
                hueRaw = (blue - red) / (max - min) + 2.0D;
            } else if (max == blue) {
                hueRaw = (red - green) / (max - min) + 4.0D;
            }
        }

        double hueFraction = hueRaw / 6.0D;
        this.saturation = (int)(sat * 256.0D) * -1078893085;
        this.lightness = 637345801 * (int)(light * 256.0D);
        if (-952563765 * this.saturation < 0) {
            this.saturation = 0;
        } else if (this.saturation * -952563765 > 255) {
            this.saturation = -239829731;
        }

        if (this.lightness * -2015334855 < 0) {
            this.lightness = 0;
        } else if (this.lightness * -2015334855 > 255) {
            this.lightness = -685577993;
        }

        if (light > 0.5D) {
            this.chroma = (int)((1.0D - light) * sat * 512.0D) * -1586318315;
        } else {
            this.chroma = (int)(light * sat * 512.0D) * -1586318315;
        }

        if (1322351421 * this.chroma < 1) {
            this.chroma = -1586318315;
        }

        this.hue = (int)(hueFraction * (double)(1322351421 * this.chroma)) * 150041393;
    }

    /**
     * The int argument is not used; the fixed guard passed to applyRgb lies above -1140198461.
     */
    void refreshHsl(int arg) {
        try {
            this.applyRgb(this.rgb * -687498565, -875943670);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hk.ac(").append(')').toString());
        }
    }

    /**
     * Same loop as readBlock. It differs only in the last argument it gives readField, which
     * readField ignores.
     */
    void readBlockAlt(Buffer2 buffer, int arg) {
        while (true) {
            int opcode = buffer.readUByte((byte)5);
            if (opcode == 0) {
                return;
            }

            readField(this, buffer, opcode, arg, 934318313);
        }
    }

    public static void readField(HslColour that, Buffer2 buffer, int opcode, int opcode2, int opcode3) {
        if (null == that) {
            that.readFieldRaw(buffer, opcode, opcode, opcode);
        } else {
            try {
                // Only opcode 1 is recognised, and its three-byte value becomes the packed colour;
                // the two trailing int arguments play no part.
                if (1 == opcode) {
                    that.rgb = buffer.readUMedium((byte)1) * 793090675;
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, new StringBuilder().append("hk.au(").append(')').toString());
            }
        }
    }

    public int getHue() {
        // Decoded hue. It can be negative, and it scales with chroma rather than with a fixed
        // range.
        return this.hue * -1821309487;
    }

    static final boolean isMenuVisible(int id, int menuVisible, int guard) {
        try {
            ColourPalette palette = ColorSpan.loadDefinition(id, -1452064859);
            // The requested value is remapped before it is tested against the palette: 11 becomes
            // 10, and 5 to 8 become 4. For example, 6 is tested as 4, while 9 and 10 pass through.
            // Guards at or above -1219896191 throw in any remapping branch.
            if (menuVisible == 11) {
                if (guard >= -1219896191) {
                    throw new IllegalStateException();
                }
                menuVisible = 10;
            }

            if (menuVisible >= 5) {
                if (guard >= -1219896191) {
                    throw new IllegalStateException();
                }
                if (menuVisible <= 8) {
                    if (guard >= -1219896191) {
                        throw new IllegalStateException();
                    }
                    menuVisible = 4;
                }
            }

            return palette.matches(menuVisible, (byte)93);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hk.af(").append(')').toString());
        }
    }

    void readLoop(Buffer2 buffer, int arg, int guard) {
        try {
            while (true) {
                // Like decodeAll, but each opcode comes from Buffer2.readSmartIntStatic2 rather
                // than from a single unsigned byte.
                int opcode = Buffer2.readSmartIntStatic2(buffer, (byte) 5);
                if (opcode == 0) {
                    // A guard at or below -412651811 throws at the terminator instead of
                    // returning.
                    if (guard <= -412651811) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                readField(this, buffer, opcode, arg, -475942092);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hk.av(").append(')').toString());
        }
    }

    public static void decodeAll(HslColour that, Buffer2 buffer, int opcode, int arg1) {
        if (null == that) {
            that.readLoop(buffer, opcode, opcode);
        } else {
            try {
                while (true) {
                    // Opcodes are unsigned bytes read until 0. The id argument is forwarded to
                    // readField, which ignores it. An arg1 above -412651811, as both shown callers
                    // pass, lets the terminator return normally.
                    int opcode2 = buffer.readUByte((byte)5);
                    if (opcode2 == 0) {
                        if (arg1 <= -412651811) {
                            throw new IllegalStateException();
                        }
                        return;
                    }

                    readField(that, buffer, opcode2, opcode, -475942092);
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, new StringBuilder().append("hk.av(").append(')').toString());
            }
        }
    }

    void readFieldRaw(Buffer2 buffer, int arg1, int arg2, int arg3) {
        try {
            // Instance form of readField's opcode 1 handling; the last two ints are unused.
            if (1 == arg1) {
                this.rgb = buffer.readUMedium((byte)1) * 793090675;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hk.au(").append(')').toString());
        }
    }
}
