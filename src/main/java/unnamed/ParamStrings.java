package unnamed;

/**
 * Reads string params out of a param table (StringValue entries).
 */
public class ParamStrings {
    /**
     * Always throws, so the class only serves its static method.
     */
    ParamStrings() throws Throwable {
        throw new Error();
    }

    /**
     * The string param of a param table, or the default when absent.
     */
    static String getString(IntKeyedList params, int key, String defaultValue, int guard) {
        // A missing table gives the default, just as a missing key does.
        if (params == null) {
            return defaultValue;
        }
        StringValue node = (StringValue) params.get(key);
        // A present entry is cast to String, so it must hold a string value.
        return node == null ? defaultValue : (String) node.getValue();
    }
}
