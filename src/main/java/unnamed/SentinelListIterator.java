/*
 * Walks a NodeDeque's circular list from the node after its sentinel until it reaches the sentinel
 * again, casting each node to PendingWorldLogin. Static helpers read a 64-wide grid cell and
 * insert a string into a layout.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class SentinelListIterator implements Iterator<PendingWorldLogin> {
   public Link current;
   public final NodeDeque deque;

   @Override
   public boolean hasNext() {
      return this.current != this.deque.sentinel;
   }

   public static int getGridValue(DataGrid grid, int x, int y) {
      // Row-major index with 64 columns: x 3, y 2 reads cell 131.
      return grid.cells[y * 64 + x];
   }

   /**
    * Unlinks the node just before current, which is the one next() last returned. Calling it
    * before any next() throws, because that previous node is the sentinel.
    */
   @Override
   public void remove() {
      Link last = this.current.previous();
      if(last == this.deque.sentinel) {
         throw new IllegalStateException();
      } else {
         last.unlink();
      }
   }

   @Override
   public PendingWorldLogin next() {
      if(this.current == this.deque.sentinel) {
         throw new NoSuchElementException();
      } else {
         PendingWorldLogin entry = (PendingWorldLogin)this.current;
         this.current = this.current.next();
         return entry;
      }
   }

   public static InsertResult findByName(TextLayout layout, String str) {
      if (layout == null) {
         layout.getWidthCopy();
      }
      TextLayout.clearStatic(layout, -1551784000);
      return layout.insertString(str, 0, (byte) -123);
   }

   public SentinelListIterator(NodeDeque deque) {
      this.deque = deque;
      this.current = this.deque.sentinel.next();
   }
}
