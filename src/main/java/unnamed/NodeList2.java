/*
 * Holds ActorBase nodes in one circular doubly linked list closed by the sentinel head, so an
 * empty list is a head linked to itself. Adding unlinks a node from wherever it is and splices it
 * at the tail or just after head. Sizes and arrays come from walking next links from head. A
 * shared cursor supports stepwise reading: a start call returns the first node and parks cursor on
 * its successor, and later calls step on. Equality and hashing stay those of Object.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public class NodeList2 implements Iterable, Collection
{
	/**
	 * Sentinel: never returned as an element, and every walk stops when it comes back round to it.
	 */
	ActorBase head = new ActorBase();
	/**
	 * Next node for nextCursorNode and nextCursor; null once the walk has passed the last node.
	 */
	ActorBase cursor;

	public void clearNodes()
	{
		removeAllNodes();
	}

	public static boolean equalsOf(NodeList2 list, Object value)
	{
		if (list == null)
			list.addObject(value);
		return list.identityEquals(value);
	}

	/**
	 * Inserts node right after `after`, which may be head or any linked node; after head it
	 * becomes the first element.
	 */
	public static void linkAfter(ActorBase node, ActorBase after)
	{
		if (node.prev != null)
			node.unlink();
		node.prev = after;
		node.next = after.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	/**
	 * Runs until head.next is head again, relying on unlink to take the first node out of the
	 * chain; an empty list does nothing.
	 */
	public void removeAllNodes()
	{
		while(head.next != head)
			head.next.unlink();
	}

	/**
	 * Placing the node between head.prev and head makes it the new tail; a node still linked
	 * elsewhere is unlinked first.
	 */
	public void addLast(ActorBase node)
	{
		if (node.prev != null)
			node.unlink();
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
	}

	/**
	 * Writes nodes from index 0 in list order without checking length. The array must hold size()
	 * slots or an ArrayIndexOutOfBoundsException stops it partway, and slots past the last node
	 * are untouched.
	 */
	public Object[] fillArray(Object[] array)
	{
		int i = 0;
		ActorBase self = head.next;

		while(self != head)
		{
			array[i++] = self;
			self = self.next;
		}

		return array;
	}

	/**
	 * Splicing between head and head.next makes the node the new first element.
	 */
	public void addFirst(ActorBase node)
	{
		if (node.prev != null)
			node.unlink();
		node.prev = head;
		node.next = head.next;
		node.prev.next = node;
		node.next.prev = node;
	}

	public static boolean removeOf(NodeList2 list, Object value)
	{
		if (list == null)
			list.clear();
		throw new RuntimeException();
	}
	
	/**
	 * A null start means begin at the first node. For a list A, B: advanceCursor(null) returns A
	 * and parks cursor on B; nextCursorNode then returns B and parks cursor on head; the next call
	 * returns null. On an empty list it returns null at once.
	 */
	ActorBase advanceCursor(ActorBase start)
	{
		ActorBase node;
		if (start == null)
			node = head.next;
		else
			node = start;
		if (node == head)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = node.next;
			return node;
		}
	}

	public boolean addAllFrom(Collection collection)
	{
		throw new RuntimeException();
	}

	public static boolean addAllOf(NodeList2 list, Collection collection)
	{
		if (list == null)
			list.retainAllFrom(collection);
		throw new RuntimeException();
	}

	public boolean retainAllFrom(Collection collection)
	{
		throw new RuntimeException();
	}

	public boolean hasNoNodes()
	{
		return head.next == head;
	}

	/**
	 * Counts first to size the array exactly, then fills it in a second pass.
	 */
	ActorBase[] nodesArray()
	{
		int count = countNodes();
		ActorBase[] nodes = new ActorBase[count];
		int i = 0;
		ActorBase node = head.next;
		while(node != head)
		{
			nodes[i++] = node;
			node = node.next;
		}
		return nodes;
	}

	/**
	 * Returns the first node without removing it and starts a cursor walk; null when the list is
	 * empty.
	 */
	public ActorBase takeFirst()
	{
		return advanceCursor(null);
	}

	public int size()
	{
		return countNodes();
	}

	public static boolean containsAllOf(NodeList2 list, Collection collection)
	{
		if (list == null)
			list.removeAllElements(collection);
		throw new RuntimeException();
	}

	public boolean isEmpty()
	{
		return hasNoNodes();
	}

	boolean addLastNode(ActorBase node)
	{
		addLast(node);
		return true;
	}

	public Object[] toArray()
	{
		return nodesArray();
	}

	/**
	 * Never allocates a larger array and never writes a null after the last node; the given array
	 * is returned, filled in place.
	 */
	public Object[] toArray(Object[] array)
	{
		int i = 0;
		ActorBase self = head.next;

		while(self != head)
		{
			array[i++] = self;
			self = self.next;
		}

		return array;
	}

	public int sizeOf()
	{
		return countNodes();
	}

	public boolean remove(Object o)
	{
		throw new RuntimeException();
	}

	public boolean containsAll(Collection collection)
	{
		throw new RuntimeException();
	}

	public boolean addAll(Collection collection)
	{
		throw new RuntimeException();
	}

	public boolean retainAll(Collection collection)
	{
		throw new RuntimeException();
	}

	public void clear()
	{
		removeAllNodes();
	}

	public static ActorBase firstNodeOf(NodeList2 list)
	{
		if (list == null)
			list.identityHash();
		return list.advanceCursor(null);
	}

	/**
	 * The value must be an ActorBase or the cast throws ClassCastException. The call always
	 * returns true, and a node already in this list is moved to the tail.
	 */
	public boolean add(Object value)
	{
		ActorBase node = (ActorBase)value;
		return addLastNode(node);
	}

	/**
	 * Equality is identity as in Object; any RuntimeException is rewrapped by ErrorWrapper with a
	 * tag.
	 */
	public boolean equals(Object value)
	{
		boolean result;

		try
		{
			result = super.equals(value);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "qm.equals(" + ')');
		}

		return result;
	}

	public boolean retainAllOf(Collection collection)
	{
		throw new RuntimeException();
	}

	public boolean identityEquals(Object value)
	{
		return super.equals(value);
	}

	public boolean sameAs(Object value)
	{
		return super.equals(value);
	}

	public int identityHash()
	{
		return super.hashCode();
	}

	public Iterator iterator()
	{
		return new NodeListIterator(this);
	}

	public boolean hasNoElements()
	{
		return head.next == head;
	}

	public void unlinkEach()
	{
		while(head.next != head)
			head.next.unlink();
	}

	/**
	 * cursor must already be set by advanceCursor or a take method, since it starts null; reaching
	 * head ends the walk and clears cursor.
	 */
	public ActorBase nextCursorNode()
	{
		ActorBase current = cursor;
		if (current == head)
		{
			cursor = null;
			return null;
		}
		cursor = current.next;
		return current;
	}

	public void appendNode(ActorBase node)
	{
		if (node.prev != null)
			node.unlink();
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
	}

	public boolean isEmptyNodes()
	{
		return hasNoNodes();
	}

	public void pushBack(ActorBase node)
	{
		if (node.prev != null)
			node.unlink();
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void prependNode(ActorBase node)
	{
		if (node.prev != null)
			node.unlink();
		node.prev = head;
		node.next = head.next;
		node.prev.next = node;
		node.next.prev = node;
	}
	
	ActorBase nextNodeFrom(ActorBase start)
	{
		ActorBase node;
		if (start == null)
			node = head.next;
		else
			node = start;
		if (node == head)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = node.next;
			return node;
		}
	}

	public ActorBase takeHead()
	{
		return advanceCursor(null);
	}
	
	
	public void unlinkAllNodes()
	{
		while(head.next != head)
			head.next.unlink();
	}


	/**
	 * Identity hash as in Object, consistent with equals.
	 */
	public int hashCode()
	{
		int result;

		try
		{
			result = super.hashCode();
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "qm.hashCode(" + ')');
		}

		return result;
	}

	public static boolean equalsHelper(NodeList2 list, Object value)
	{
		if (list == null)
			list.sizeOf();
		return list.identityEquals(value);
	}

	public ActorBase nextCursor()
	{
		ActorBase current = cursor;
		if (current == head)
		{
			cursor = null;
			return null;
		}
		cursor = current.next;
		return current;
	}

	int countLoop()
	{
		int count = 0;
		ActorBase self = head.next;
		while(self != head)
		{
			++count;
			self = self.next;
		}
		return count;
	}



	public static void clearOf(NodeList2 list)
	{
		while(list.head.next != list.head)
			list.head.next.unlink();
	}

	/**
	 * The sentinel pointing at itself is the empty state that every loop here tests for.
	 */
	public NodeList2()
	{
		head.next = head;
		head.prev = head;
	}

	public void drainAll()
	{
		while(head.next != head)
			head.next.unlink();
	}

	ActorBase[] toNodeArray()
	{
		int count = countNodes();
		ActorBase[] nodes = new ActorBase[count];
		int i = 0;
		ActorBase node = head.next;
		while(node != head)
		{
			nodes[i++] = node;
			node = node.next;
		}
		return nodes;
	}

	boolean appendChecked(ActorBase node)
	{
		addLast(node);
		return true;
	}

	public boolean containsElement(Object value)
	{
		throw new RuntimeException();
	}

	public boolean removeElement(Object value)
	{
		throw new RuntimeException();
	}

	public Object[] toObjectArray()
	{
		return nodesArray();
	}

	public Object[] fillObjectArray(Object[] array)
	{
		int i = 0;
		ActorBase self = head.next;

		while(self != head)
		{
			array[i++] = self;
			self = self.next;
		}

		return array;
	}

	public boolean addAllNodes(Collection collection)
	{
		throw new RuntimeException();
	}

	boolean enqueueNode(ActorBase node)
	{
		addLast(node);
		return true;
	}

	boolean pushNode(ActorBase node)
	{
		addLast(node);
		return true;
	}

	public boolean removeAll(Collection collection)
	{
		throw new RuntimeException();
	}

	/**
	 * Walks the whole list on each call, so size() costs time linear in the number of nodes.
	 */
	int countNodes()
	{
		int count = 0;
		ActorBase self = head.next;
		while(self != head)
		{
			++count;
			self = self.next;
		}
		return count;
	}

	public boolean hasElement(Object value)
	{
		throw new RuntimeException();
	}

	/**
	 * Exposes the sentinel so callers walking next links can tell when they are back at the start.
	 */
	public ActorBase sentinel()
	{
		return head;
	}

	public boolean retainAllElements(Collection collection)
	{
		throw new RuntimeException();
	}

	public void linkLast(ActorBase node)
	{
		if (node.prev != null)
			node.unlink();
		node.prev = head.prev;
		node.next = head;
		node.prev.next = node;
		node.next.prev = node;
	}

	public boolean removeAllElements(Collection collection)
	{
		throw new RuntimeException();
	}
	
	/**
	 * Same stepping as advanceCursor: null starts at the first node; otherwise start itself is
	 * returned and cursor moves to its successor.
	 */
	ActorBase takeNext(ActorBase start)
	{
		ActorBase node;
		if (start == null)
			node = head.next;
		else
			node = start;
		if (node == head)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = node.next;
			return node;
		}
	}

	public boolean contains(Object value)
	{
		throw new RuntimeException();
	}

	/**
	 * Same fill as fillArray on the given list, with the same length requirement.
	 */
	public static Object[] toArrayOf(NodeList2 list, Object[] array)
	{
		if (list == null)
			list.unlinkAllNodes();
		int i = 0;
		ActorBase self = list.head.next;
		while(self != list.head)
		{
			array[i++] = self;
			self = self.next;
		}
		return array;
	}

	public int sizeCount()
	{
		return countNodes();
	}

	public boolean retainAllNodes(Collection collection)
	{
		throw new RuntimeException();
	}

	public static Iterator iteratorOf(NodeList2 list)
	{
		if (list == null)
			list.hashCode();
		return new NodeListIterator(list);
	}

	public boolean addAllElements(Collection collection)
	{
		throw new RuntimeException();
	}

	public void clearAllNodes()
	{
		removeAllNodes();
	}

	ActorBase[] nodesToArray()
	{
		int count = countNodes();
		ActorBase[] nodes = new ActorBase[count];
		int i = 0;
		ActorBase node = head.next;
		while(node != head)
		{
			nodes[i++] = node;
			node = node.next;
		}
		return nodes;
	}

	public boolean addElement(Object value)
	{
		ActorBase node = (ActorBase)value;
		return addLastNode(node);
	}

	public ActorBase takeHeadNode()
	{
		return takeHead();
	}

	public boolean addObject(Object value)
	{
		ActorBase node = (ActorBase)value;
		return addLastNode(node);
	}

	public int sizeValue()
	{
		return countLoop();
	}
}
