/*
 * Stores a box's origin, its size along three axes, and a label and title, all behind accessors
 * that scale the int fields by constants. It also holds three static helpers. The first checks
 * whether a file can be written by rewriting its first byte in place. The second sets one flag in
 * a Collection2 and reports whether it changed. The third runs a separating-axis overlap test
 * between a box taken from a BoxList and a ray whose origin, extents and direction are read from
 * static fields of other classes.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.function.Consumer;

public class Entity {

    public Consumer listener;

    /**
     * Inventory slot of the item selected for use, stored scaled (real = selectedItemSlot *
     * -608853119).
     */
    static int selectedItemSlot;

    /**
     * Each origin field holds a scaled value: the setter multiplies its argument by one constant
     * and the getter multiplies by another, so read and write it only through the accessors, never
     * the raw field.
     */
    int originX;

    int originY;

    int originZ;

    boolean enabled;

    static final int BUFFER_SIZE = 2048;

    /**
     * Width, height and depth use the same scheme as the origin fields, each with its own
     * constants in its getter and setter.
     */
    int width;

    int height;

    int depth;

    String label;

    String title;

    Entity() {
    }

    public void setWidth(int value) {
        this.width = value * -1087382201;
    }

    public int getWidth() {
        return this.width * 1405140087;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public int getDepth() {
        return this.depth * 819791699;
    }

    public String getLabel() {
        return this.label;
    }

    // Rewrites the first byte in place to check that the file can be written.
    static boolean testWritable(File file, boolean deleteAfter, int guard) {
        try {
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                // On an empty or newly created file, read returns -1, and write keeps only its low
                // eight bits, so the file gains one byte.
                int firstByte = randomAccessFile.read();
                // Seeking back first makes the write overwrite byte 0 instead of appending after
                // it.
                randomAccessFile.seek(0L);
                randomAccessFile.write(firstByte);
                randomAccessFile.seek(0L);
                randomAccessFile.close();
                if (deleteAfter) {
                    if (guard == 731079870) {
                        throw new IllegalStateException();
                    }
                    // The result of delete is ignored, so true is returned even if the file stays.
                    file.delete();
                }
                return true;
            } catch (Exception exception) {
                // Any failure to open, read or write, such as a missing directory or no
                // permission, gives false instead of an exception.
                return false;
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "bk.ac(" + ')');
        }
    }

    public int getHeight() {
        return this.height * -850110859;
    }

    public int getOriginX() {
        return this.originX * 616377407;
    }

    public void setOriginZ(int value) {
        this.originZ = value * -955308647;
    }

    public void setDepth(int value) {
        this.depth = value * 2055132379;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns -1 when the flag already equals newValue, and otherwise stores it and returns the
     * index; for example, with changed[3] false, a call with true returns 3 and a repeat call
     * returns -1. An index outside the array throws.
     */
    public static int updateSlot(Collection2 flagSet, int index, boolean newValue) {
        if (flagSet.changed[index] == newValue) {
            return -1;
        } else {
            flagSet.changed[index] = newValue;
            return index;
        }
    }

    public void setOriginY(int value) {
        this.originY = value * 1088196725;
    }

    public int getOriginY() {
        return this.originY * 1888534493;
    }

    public void setHeight(int value) {
        this.height = value * -1641920035;
    }

    static boolean intersects(BoxList boxList, int boxIndex, int originX, int originY, int originZ, int guard) {
        try {
            BoundingBox box = boxList.getBox(boxIndex);
            // The box offset is added to the caller's origin to get the box centre, and the local
            // values below are the ray origin minus that centre.
            int minX = originX + box.offsetX * -392229937;
            int minY = originY + -1559004315 * box.offsetY;
            int minZ = originZ + -877901307 * box.offsetZ;
            int halfExtentX = box.extentX * -246552103;
            int halfExtentY = box.extentY * -959237305;
            int halfExtentZ = -1345952159 * box.extentZ;
            int localX = -1530249351 * CameraX.rayOriginX - minX;
            int localY = CameraY.rayOriginY * 1653011411 - minY;
            int localZ = WorldMapObject.rayOriginZ * -2080262311 - minZ;
            // check X axis
            if (Math.abs(localX) > halfExtentX + -1376314429 * ObjectLoader.rayExtentX) {
                if (guard <= -1094593375) {
                    throw new IllegalStateException();
                }
                return false;
            } else
                // check Y axis
                if (Math.abs(localY) > -1714928913 * HalfExtentY.rayExtentY + halfExtentY) {
                    if (guard <= -1094593375) {
                        throw new IllegalStateException();
                    }
                    return false;
                } else
                    // check Z axis
                    if (Math.abs(localZ) > halfExtentZ + 1762798777 * HalfExtentZ.rayExtentZ) {
                        if (guard <= -1094593375) {
                            throw new IllegalStateException();
                        }
                        return false;
                    } else
                        // check cross-axis: Y vs Z
                        if (Math.abs(AxisX.rayDirectionY * -2144682921 * localZ - localY * (-366080509 * Category.rayDirectionZ)) > HalfExtentZ.rayExtentZ * 1762798777 * halfExtentY + halfExtentZ * (HalfExtentY.rayExtentY * -1714928913)) {
                            if (guard <= -1094593375) {
                                throw new IllegalStateException();
                            }
                            return false;
                        } else
                            // check cross-axis: X vs Z
                            if (Math.abs(localX * (Category.rayDirectionZ * -366080509) - localZ * (AxisZ.rayDirectionX * -813133927)) > -1376314429 * ObjectLoader.rayExtentX * halfExtentZ + halfExtentX * (1762798777 * HalfExtentZ.rayExtentZ)) {
                                return false;
                            } else if (Math.abs(localY * (-813133927 * AxisZ.rayDirectionX) - localX * (-2144682921 * AxisX.rayDirectionY)) > ObjectLoader.rayExtentX * -1376314429 * halfExtentY + halfExtentX * (-1714928913 * HalfExtentY.rayExtentY)) {
                                if (guard <= -1094593375) {
                                    throw new IllegalStateException();
                                }
                                return false;
                            } else {
                                // Reached only when none of the six axes separates the box from
                                // the ray.
                                return true;
                            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "bk.ao(" + ')');
        }
    }

    public int getOriginZ() {
        return this.originZ * 469917353;
    }

    public void setOriginX(int value) {
        this.originX = value * -1747401793;
    }
}
