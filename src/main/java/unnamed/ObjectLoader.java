/*
 * Static helpers: a cache created with size 64, a request-header accessor, and loadObject, which
 * builds a TextureSet for a group only when every file it depends on is readable. loadObject scans
 * every file of the group in the first archive and takes the group id named by the first file
 * present. It then requires file 0 of that group in the second archive. Anything missing yields
 * null rather than a partial set.
 */
package unnamed;

import java.util.Map;

public class ObjectLoader extends LinkedNode {
    /**
     * Absolute half X span of the pick ray, read as rayExtentX * -1376314429.
     */
    static int rayExtentX;
    static final byte MAX_FLAG = 20;
    static int counter;
    static final int MAX_SIZE = 20;
    static Collection2 loader;
    static final int DEFAULT_SIZE = 27;
    static BlockRequest profile;
    public static LruCache cache = new LruCache(64);
    public static final int LIMIT = 30000;

    /**
     * Any instantiation throws, so the class is used only through its static members.
     */
    ObjectLoader() throws Throwable {
        throw new Error();
    }

    public static Map getMap(RequestHeaders requestHeaders) {
        return requestHeaders.headers;
    }

    public static TextureSet loadObject(Archive archive1, Archive archive2, int groupId, int guard) {
        try {
            boolean complete = true;
            int firstFileId = -1;

            int[] fileIds = archive1.getFileIds(groupId, -1896494913);
            // Every file is read even after one is found missing, and only the first file present
            // decides firstFileId.
            for (int index = 0; index < fileIds.length; ++index) {
                byte[] fileData = archive1.readFile(groupId, fileIds[index], 1300448010);
                if (null == fileData) {
                    // A guard at or above -792387011 throws in each of these branches.
                    if (guard >= -792387011) {
                        throw new IllegalStateException();
                    }

                    complete = false;
                } else if (-1 == firstFileId) {
                    if (guard >= -792387011) {
                        throw new IllegalStateException();
                    }

                    // the first two bytes of a file name the group in the second archive
                    firstFileId = (fileData[0] & 255) << 8 | fileData[1] & 255;
                }
            }

            if (firstFileId != -1) {
                if (guard >= -792387011) {
                    throw new IllegalStateException();
                }

                if (null == archive2.readFile(firstFileId, 0, 1300448010)) {
                    if (guard >= -792387011) {
                        throw new IllegalStateException();
                    }

                    complete = false;
                }
            } else {
                // An empty group, or one whose files are all missing, leaves firstFileId at -1 and
                // counts as incomplete.
                complete = false;
            }

            if (!complete) {
                if (guard >= -792387011) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                try {
                    // Any exception raised during construction also produces null, the same result
                    // as missing data.
                    return new TextureSet(archive1, archive2, groupId);
                } catch (Exception e) {
                    return null;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hl.al(").append(')').toString());
        }
    }
}
