/*
 * Holds a definition whose only decoded property is the members flag, loaded by id from archive
 * entry (19, id) and kept in a cache created with size 64. Each lookup method checks the cache,
 * reads the entry, decodes unsigned-byte opcodes until 0 and caches the result, even when no data
 * exists. Opcode 2 sets members, and any other opcode reads no payload. The class also carries two
 * static helpers that don't touch definitions: a quarter-turn of a model's vertices, and the
 * minimap click and wheel handler.
 */
package unnamed;

import com.google.common.primitives.Doubles;

import net.runelite.api.Perspective;

public class ObjectDefinition3 extends LinkedNode {
    static Collection2 loader;
    /**
     * False unless the decoded stream contains opcode 2, so an id with no data keeps false.
     */
    public boolean members = false;
    static LruCache cache = new LruCache(64);
    static final int OPTION_COUNT = 2;
    static final int MODEL_KEY = 1076101519;
    public static Archive archive;

    /**
     * The three lookup methods differ only in the guard byte they give decodeAll. Each byte is
     * negative, so the 0 terminator returns instead of throwing.
     */
    public static ObjectDefinition3 getById(int id) {
        ObjectDefinition3 existing = (ObjectDefinition3)cache.get(id);
        if (existing != null) {
            return existing;
        } else {
            byte[] data = archive.readEntry(19, id, 905046025);
            ObjectDefinition3 result = new ObjectDefinition3();
            if (data != null) {
                decodeAll(result, new Buffer2(data), (byte)-8);
            }

            cache.put(result, id);
            return result;
        }
    }

    void readOpcode(Buffer2 buffer, int opcode, int arg2) {
        try {
            if (2 == opcode) {
                this.members = true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hm.av(").append(')').toString());
        }
    }

    ObjectDefinition3() {
    }

    public static void rotateModel(Model3 model) {
        if (null == model) {
            model.rotateY180Ccw();
        }

        // Turns each vertex a quarter turn about the vertical axis: the new x is the old z and the
        // new z is the old -x, so x=10, z=5 becomes x=5, z=-10.
        for (int v = 0; v < model.vertexCount; ++v) {
            int tmp = (int)model.vertexX[v];
            model.vertexX[v] = model.vertexZ[v];
            model.vertexZ[v] = -tmp;
        }

        // Bounds cached on the model no longer match the moved vertices, so they are recomputed
        // after the loop.
        model.resetBounds();
    }

    public static void decodeAll(ObjectDefinition3 that, Buffer2 buffer, byte arg2) {
        if (null == that) {
            that.readLoop(buffer, arg2);
        }

        try {
            while (true) {
                // Every opcode is dispatched to readOpcode, which acts only on 2. A non-negative
                // arg2 throws at the terminator, while all shown callers pass negative bytes.
                int opcode = buffer.readUByte((byte)5);
                if (0 == opcode) {
                    if (arg2 >= 0) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                that.readOpcode(buffer, opcode, -1188285034);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hm.ac(").append(')').toString());
        }
    }

    /**
     * Same byte-opcode loop, without the guard check or exception wrapping.
     */
    public static void decodeBlock(ObjectDefinition3 that, Buffer2 buffer) {
        if (null == that) {
            that.readAll(buffer);
        } else {
            while (true) {
                int opcode = buffer.readUByte((byte)5);
                if (0 == opcode) {
                    return;
                }

                that.readOpcode(buffer, opcode, -1699098225);
            }
        }
    }

    public static ObjectDefinition3 getByIdAlt(int id) {
        ObjectDefinition3 existing = (ObjectDefinition3)cache.get(id);
        if (existing != null) {
            return existing;
        } else {
            byte[] data = archive.readEntry(19, id, -742480421);
            ObjectDefinition3 result = new ObjectDefinition3();
            if (data != null) {
                decodeAll(result, new Buffer2(data), (byte)-111);
            }

            cache.put(result, id);
            return result;
        }
    }

    public static ObjectDefinition3 getByIdOther(int id) {
        ObjectDefinition3 existing = (ObjectDefinition3)cache.get(id);
        if (existing != null) {
            return existing;
        } else {
            byte[] data = archive.readEntry(19, id, -588178322);
            ObjectDefinition3 result = new ObjectDefinition3();
            if (data != null) {
                decodeAll(result, new Buffer2(data), (byte)-84);
            }

            cache.put(result, id);
            return result;
        }
    }

    public static void clearCache() {
        // Drops every cached definition, so the next lookup of each id rereads the archive; the
        // other clear methods do the same.
        cache.clear();
    }

    public static void decodeFirst(ObjectDefinition3 that, Buffer2 buffer) {
        if (null == that) {
            that.readAll(buffer);
        }

        while (true) {
            int opcode = buffer.readUByte((byte)5);
            if (0 == opcode) {
                return;
            }

            that.readOpcode(buffer, opcode, 179990575);
        }
    }

    public static void clearCacheAlt() {
        cache.clear();
    }

    /**
     * Matches readOpcode's handling of opcode 2, without the exception wrapper.
     */
    void readFlag(Buffer2 buffer, int opcode) {
        if (2 == opcode) {
            this.members = true;
        }
    }

    public static void clearCacheSecond() {
        cache.clear();
    }

    void readAll(Buffer2 buffer) {
        while (true) {
            int opcode = buffer.readUByte((byte)5);
            if (0 == opcode) {
                return;
            }

            this.readOpcode(buffer, opcode, -465827756);
        }
    }

    public static void clearCacheThird() {
        cache.clear();
    }

    static final void handleMenuClick(Canvas2 canvas, int x, int y, int unused) {
        // Acts only when the decoded minimap state is 0 or 3 and no menu is open. When the last
        // button is 0, only the wheel is handled.
        if (client.minimapState * -1178249461 == 0 || client.minimapState * -1178249461 == 3) {
            if (!ClientHolder.client.isMenuOpen()) {
                int button = Mouse.lastButton * -570635915;
                if (button == 0) {
                    // mouse wheel over the canvas changes the zoom
                    int wheel = client.mouseWheelRotation * 1650377937;
                    if (client.scrollZoomEnabled && 0 != wheel && Mouse.x * 1356785139 >= x && Mouse.y * -1953188989 >= y && Mouse.x * 1356785139 < x + canvas.getWidth()
                            && Mouse.y * -1953188989 < y + canvas.getHeight()) {
                        // Each unit of positive rotation lowers the zoom by 0.25, so from 4.0 a
                        // rotation of 2 gives 3.5. Large rotations are held within 2.0 to 8.0.
                        client.minimapZoom += -wheel * 0.25D;
                        client.minimapZoom = Doubles.constrainToRange(client.minimapZoom, 2.0D, 8.0D);
                    }
                } else {
                    int offsetX = 0;
                    int offsetY = 0;
                    ColorSpan span = Canvas2.getColorSpan(canvas, ComponentRegistry2.resourceCache, true, 0);
                    if (span == null) {
                        return;
                    }

                    // Offsets are taken from where the press began, relative to the canvas origin
                    // passed in. Presses outside the span are ignored.
                    offsetX = Mouse.pressX * 2120075361 - x;
                    offsetY = Mouse.pressY * -134735055 - y;
                    if (!span.containsAt(offsetX, offsetY)) {
                        return;
                    }

                    if (button == 1 || !ResourceCache.restrictMiddleClick && button == 4) {
                        Category2 category = client.scenes.getFloorOf(-1);
                        int pointX;
                        int pointY;
                        if (category == Category2.LOW) {
                            // The point is measured from the span's centre and then rotated by
                            // camera yaw. The table index is masked to 0 to 2047, and the
                            // 65536-scaled sine and cosine products are shifted right by 16.
                            pointX = offsetX - span.getPlane() / 2;
                            pointY = offsetY - span.getGroup() / 2;
                            int angle = YawState.cameraYaw * 388119823 & 2047;
                            int sin = Perspective.SINE[angle];
                            int cos = Perspective.COSINE[angle];
                            int rotatedX = pointX * cos + pointY * sin >> 16;
                            int rotatedY = pointY * cos - pointX * sin >> 16;
                            // Dividing by zoom / 128 turns pixels into scene units: at zoom 4, a
                            // 10-pixel offset becomes 320 units, which is 2.5 of the 128-unit
                            // steps that >> 7 counts after it is added to the focus.
                            float scale = (float)client.minimapZoom / 128.0F;
                            ConfigData.sendMove(client.focusX * 2107480755 + (int)((float)rotatedX / scale) >> 7, client.focusZ * -139590033 - (int)((float)rotatedY / scale) >> 7, pointX, pointY, 0);
                        } else if (category == Category2.HIGH) {
                            pointX = x + span.getPlane() / 2;
                            pointY = y + span.getGroup() / 2;
                            int dx = Mouse.x * 1356785139 - pointX;
                            int dy = Mouse.y * -1953188989 - pointY;
                            int mouseAngle = client.radiansToAngle(Math.atan2((double)dy, (double)dx));
                            // one of 16 compass directions
                            int direction = mouseAngle - 512 - YawState.cameraYaw * 388119823 + 64 & 2047;
                            direction /= 128;
                            client.compassDirection = direction * -364963413;
                            client.compassTimer = 30 * -974776387;
                            client.applyCompassDirection(direction);
                        }
                    } else if (button == 2) {
                        // Button 2 restores the default zoom of 4.0 and clears the stored button,
                        // so later calls watch only the wheel.
                        client.minimapZoom = 4.0D;
                        Mouse.lastButton = 0 * -657129763;
                    }

                }
            }
        }
    }

    void readLoop(Buffer2 buffer, byte arg2) {
        try {
            while (true) {
                // Unlike the other loops, this reads each opcode through readSignedShortLE rather
                // than readUByte.
                int opcode = buffer.readSignedShortLE((byte)5);
                if (0 == opcode) {
                    if (arg2 >= 0) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                this.readOpcode(buffer, opcode, -1188285034);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hm.ac(").append(')').toString());
        }
    }
}
