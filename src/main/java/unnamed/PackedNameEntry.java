/*
 * Carries an optional label with a brightness byte and a contrast byte. Every read variant reads a
 * nullable string and, only when it is non-null, skips one unsigned byte and reads the two signed
 * bytes. Every write variant copies the label to a PacketWriter and copies the two bytes only for
 * a non-null label. With a null label, the writer keeps whatever brightness and contrast it
 * already held.
 */
package unnamed;

public class PackedNameEntry extends AbstractPacket {

    static int counter;
    byte brightness;
    byte contrast;
    final RenderContext owner;
    public static Archive sprites;
    public static final int WIDTH_FLAG = 22;
    public static Archive cursorSprites;
    String label;
    public static final int HEIGHT_FLAG = 16;
    public static final int MAX_LENGTH = 1024;
    static final int MIN_LENGTH = 16;

    /**
     * Always overwrites writer.label, even with null; brightness and contrast are copied only
     * alongside a real label, matching the read side.
     */
    void applyTo(PacketWriter writer) {
        writer.label = label;
        if (null != label) {
            writer.brightness = brightness;
            writer.contrast = contrast;
        }
    }

    @Override
    void decode(Buffer2 buffer, int i) {
        try {
            // A null label means no further bytes belong to this entry, so brightness and contrast
            // keep their earlier values.
            label = buffer.readNullableString((byte) 105);
            if (label != null) {
                if (i >= -542420992) {
                    throw new IllegalStateException();
                }
                // This byte is consumed and discarded so that the following two reads line up.
                buffer.readUByte((byte) 5);
                brightness = buffer.readByte(1586519575);
                contrast = buffer.readByte(1966291068);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gf.al(" + ')');
        }
    }

    @Override
    void write(PacketWriter writer, byte flag) {
        try {
            writer.label = label;
            if (null != label) {
                if (flag == 14) {
                    throw new IllegalStateException();
                }
                writer.brightness = brightness;
                writer.contrast = contrast;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gf.ab(" + ')');
        }
    }

    PackedNameEntry(RenderContext context) {
        owner = context;
    }

    /**
     * Same layout as decode: nullable label, then, only for a non-null label, one skipped byte and
     * two signed bytes.
     */
    void readPlain(Buffer2 buffer) {
        label = buffer.readNullableString((byte) -40);
        if (label != null) {
            buffer.readUByte((byte) 5);
            brightness = buffer.readByte(1991978159);
            contrast = buffer.readByte(1802102889);
        }
    }

    void readAlt(Buffer2 buffer) {
        label = buffer.readNullableString((byte) -66);
        if (label != null) {
            buffer.readUByte((byte) 5);
            brightness = buffer.readByte(1569306862);
            contrast = buffer.readByte(1948041148);
        }
    }

    void readAltTwo(Buffer2 buffer) {
        label = buffer.readNullableString((byte) -18);
        if (label != null) {
            buffer.readUByte((byte) 5);
            brightness = buffer.readByte(1703822836);
            contrast = buffer.readByte(1925197204);
        }
    }

    /**
     * Same copy rule as applyTo; writeToCopy, writeToBuffer and writeToStream repeat it unchanged.
     */
    void writeTo(PacketWriter writer) {
        writer.label = label;
        if (null != label) {
            writer.brightness = brightness;
            writer.contrast = contrast;
        }
    }

    void writeToCopy(PacketWriter writer) {
        writer.label = label;
        if (null != label) {
            writer.brightness = brightness;
            writer.contrast = contrast;
        }
    }

    void writeToBuffer(PacketWriter writer) {
        writer.label = label;
        if (null != label) {
            writer.brightness = brightness;
            writer.contrast = contrast;
        }
    }

    void writeToStream(PacketWriter writer) {
        writer.label = label;
        if (null != label) {
            writer.brightness = brightness;
            writer.contrast = contrast;
        }
    }
}
