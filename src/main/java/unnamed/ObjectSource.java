/*
 * Provides objects looked up by index, key, id, or as a default.
 */
package unnamed;

public interface ObjectSource {

	Object getAt(int index, int sub);

	Object getByIndex(int index);

	Object getByKey(int key);

	Object getCached(int id);

	Object getDefault(int value);

}
