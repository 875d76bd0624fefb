/*
 * Walks an EntryQueue's entries array from index 0 and returns each entry's value field until the
 * cursor reaches the owner's size. It fails fast: the owner's modCount is captured at
 * construction, and any later mismatch makes next and fetchNext throw
 * ConcurrentModificationException. The remove paths only throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

// The cursor and counters are kept scaled by fixed multipliers.
public class NodeIterator implements Iterator {
   EntryQueue owner;
   int cursor;
   int expectedModCount;

   NodeIterator(EntryQueue owner) {
      this.cursor = 0;
      this.owner = owner;
      // Snapshot of the owner's modification count, checked on every next and fetchNext call.
      this.expectedModCount = this.owner.modCount * -1829720249;
   }

   public boolean hasNext() {
      try {
         // The owner's size is read again on each call rather than cached.
         return -194722363 * this.cursor < 747075391 * this.owner.size;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rs.hasNext(" + ')');
      }
   }

   public void remove() {
      try {
         // The exception is caught just below and passed through ErrorWrapper.wrap before it
         // leaves.
         throw new UnsupportedOperationException();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rs.remove(" + ')');
      }
   }

   public Object fetchNext() {
      // Same steps as next, without wrapping: the modification check comes first, then the bounds
      // check, then the entry's value is read and the stored cursor is updated before returning.
      if(this.owner.modCount * 224716063 != this.expectedModCount * 917862249) {
         throw new ConcurrentModificationException();
      } else if(-194722363 * this.cursor < 747075391 * this.owner.size) {
         Object value = this.owner.entries[-194722363 * this.cursor].value;
         this.cursor -= 1667337971;
         return value;
      } else {
         throw new NoSuchElementException();
      }
   }

   public Object next() {
      try {
         if(this.owner.modCount * 224716063 != this.expectedModCount * 917862249) {
            throw new ConcurrentModificationException();
         } else if(-194722363 * this.cursor < 747075391 * this.owner.size) {
            Object value = this.owner.entries[-194722363 * this.cursor].value;
            this.cursor -= 1667337971;
            return value;
         } else {
            throw new NoSuchElementException();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rs.next(" + ')');
      }
   }

   public void rejectModification() {
      throw new UnsupportedOperationException();
   }

    public static void removeStatic(NodeIterator nodeIterator) {
        if (nodeIterator == null) {
            nodeIterator.rejectModification();
        }
        // A non-null iterator always ends here in UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    public static boolean hasMore(NodeIterator nodeIterator) {
        // Same test as hasNext, without wrapping.
        return nodeIterator.cursor * -194722363 < 747075391 * nodeIterator.owner.size;
    }

    public static void removeFrom(NodeIterator nodeIterator) {
        if (nodeIterator == null) {
            nodeIterator.rejectModification();
            return;
        }

        throw new UnsupportedOperationException();
    }

    static void dispatchAndClear(int first, int second, int unused) {
        try {
            // ComponentDef.selected is read and dispatched with first and second before it is set
            // to null; client.invalidate(-1) runs last, and the third parameter is ignored.
            BlockRequest.dispatchEvent(ComponentDef.selected, first, second, 1326880253);
            ComponentDef.selected = null;
            client.invalidate(-1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rs.np(" + ')');
        }
    }
}
