package unnamed;

/**
 * Lookups under other names some callers use: world map element definitions by id (see
 * MapElementDefinition.getById) and string params (see ParamStrings.getString).
 */
public class TextFormat {
	/**
	 * Same lookup as format(int, int): either name passes the id unchanged to
	 * MapElementDefinition.getById.
	 */
	static MapElementDefinition forId(int id, int guard) {
		return MapElementDefinition.getById(id);
	}

	static MapElementDefinition format(int id, int guard) {
		return MapElementDefinition.getById(id);
	}

	/**
	 * Every argument goes on to ParamStrings.getString, so its default handling applies here too.
	 */
	static String format(IntKeyedList params, int key, String defaultValue, int guard) {
		return ParamStrings.getString(params, key, defaultValue, guard);
	}
}
