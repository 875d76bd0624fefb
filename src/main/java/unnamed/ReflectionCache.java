package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One reflection check the server asked for: for each of count entries its
 * kind (0 read an int field, 1 set one, 2 read a field's modifiers, 3 call a method, 4 read a
 * method's modifiers), the field or method it resolved to, the value or the serialized arguments
 * to use, and the error met while resolving (-1 class not found ... -5 any other). ReflectiveBinder
 * builds it and queues it for the reply.
 */
public class ReflectionCache extends ActorBase {
    /**
     * Cache archives held here: one the login block reports the CRC of, and one released with the
     * other caches.
     */
    static BlockRequest ID;
    static BlockRequest instance;
    /**
     * The number of entries and the id the reply echoes, stored scaled (read as count *
     * 1586039129, seed * -1311560651).
     */
    int count;
    int seed;
    /**
     * Parallel arrays with one slot per entry. fields or methods hold the member the entry's kind
     * uses.
     */
    int[] kinds;
    int[] errors;
    Field[] fields;
    /**
     * For kind 1, the int the field is set to.
     */
    int[] indexes;
    Method[] methods;
    /**
     * For kind 3, the serialized bytes of each argument, in call order.
     */
    byte[][][] argBlobs;
}
