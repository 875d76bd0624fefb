/*
 * Walks a LinkedQueue's chain of ActorBase nodes, starting after the sentinel and stopping once
 * the walk reaches the sentinel again; remove unlinks the node just behind the cursor.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class LinkedListIterator implements Iterator {
   public final LinkedQueue queue;
   public ActorBase current;

   // the queue's sentinel node marks the end of the iteration
   @Override
   public boolean hasNext() {
      return this.current != this.queue.sentinel;
   }

   @Override
   public ActorBase next() {
      if(this.current == this.queue.sentinel) {
         throw new NoSuchElementException();
      } else {
         // The cursor moves past the node before it is returned, so remove finds that node as
         // current.prev.
         ActorBase node = this.current;
         this.current = this.current.next;
         return node;
      }
   }

   @Override
   public void remove() {
      ActorBase prevl = this.current.prev;
      if(prevl == this.queue.sentinel) {
         throw new IllegalStateException();
      } else {
         prevl.unlink();
      }
   }

   public LinkedListIterator(LinkedQueue queue) {
      this.queue = queue;
      this.current = this.queue.sentinel.next;
   }
}
