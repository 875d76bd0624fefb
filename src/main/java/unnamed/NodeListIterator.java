package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a NodeList2 from head to tail. It moves on before handing a node out, so remove() may
 * unlink the node just returned.
 */
class NodeListIterator implements Iterator {
    final NodeList2 list;
    ActorBase current;
    ActorBase last;

    NodeListIterator(NodeList2 list) {
        this.list = list;
        // On an empty list this is the head, so hasNext is false at once.
        this.current = list.head.next;
    }

    @Override
    public boolean hasNext() {
        return this.current != this.list.head;
    }

    @Override
    public Object next() {
        if (this.current == this.list.head) {
            throw new NoSuchElementException();
        }
        ActorBase node = this.current;
        // Moving on before returning lets remove unlink the node without losing the place.
        this.current = node.next;
        this.last = node;
        return node;
    }

    @Override
    public void remove() {
        if (this.last == null) {
            throw new IllegalStateException();
        }
        this.last.unlink();
        // Cleared so that a second remove without a next throws.
        this.last = null;
    }
}
