package unnamed;

/**
 * Finds the class a reflection check names: a primitive type by its Java name, else the class
 * loaded by name.
 */
public class ClassLookup {
    /**
     * The file ids of the map squares being loaded.
     */
    static int[] files;

    static Class loadClass(String name, int guard) throws ClassNotFoundException {
        // A null name throws NullPointerException. Primitives are matched by their one-letter
        // descriptor and void by its name, so "int" goes to Class.forName and throws
        // ClassNotFoundException.
        switch (name) {
            case "B":
                return byte.class;
            case "I":
                return int.class;
            case "S":
                return short.class;
            case "J":
                return long.class;
            case "Z":
                return boolean.class;
            case "F":
                return float.class;
            case "D":
                return double.class;
            case "C":
                return char.class;
            case "void":
                return void.class;
            default:
                // Loads with this class's loader and initializes the class.
                return Class.forName(name);
        }
    }
}
