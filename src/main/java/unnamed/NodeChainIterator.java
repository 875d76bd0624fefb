/*
 * Iterates every ActorBase in a NodeHashTable one bucket at a time. Each bucket is a circular
 * chain with its head acting as sentinel. bucketIndex sits one past the bucket being walked, and
 * current is the next node that bucket will return. hasNext and next share the test that decides
 * whether that bucket has nodes left; when it has none, both scan forward for a non-empty bucket.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class NodeChainIterator implements Iterator<ActorBase> {
   public int bucketIndex;
   public ActorBase current;
   public final NodeHashTable table;

   @Override
   public boolean hasNext() {
      // Once current has wrapped back to the bucket head, that bucket is finished.
      if(this.bucketIndex > 0 && this.table.buckets[this.bucketIndex - 1] != this.current) {
         return true;
      } else {
         for(int index = this.bucketIndex; index < this.table.bucketCount; ++index) {
            ActorBase head = this.table.buckets[index];
            // an empty bucket's head links back to itself
            if(head != head.next) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public ActorBase next() {
      if(this.bucketIndex > 0 && this.table.buckets[this.bucketIndex - 1] != this.current) {
         ActorBase node = this.current;
         this.current = node.next;
         return node;
      } else {
         while(this.bucketIndex < this.table.bucketCount) {
            ActorBase head = this.table.buckets[this.bucketIndex++];
            ActorBase first = head.next;
            if(head != first) {
               // Keeps the node after first so the next call returns it, or sees the head and
               // moves on.
               this.current = first.next;
               return first;
            }
         }

         throw new NoSuchElementException();
      }
   }

   public NodeChainIterator(NodeHashTable table) {
      this.table = table;
   }
}
