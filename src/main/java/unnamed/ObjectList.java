/*
 * Indexed list of objects supporting set, insert, key search and removal.
 */
package unnamed;

public interface ObjectList extends Iterable {

	void setAt(int index, Object value);

	void insertAt(int index, Object value, int mode);

	int indexOf(int key, int from);

	int removeAt(int index);

}
