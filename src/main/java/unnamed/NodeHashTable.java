/*
 * Keeps ActorBase nodes keyed by long in a fixed array of buckets, each a circular doubly linked
 * chain closed by its own sentinel node. A key picks its bucket by masking with bucketCount - 1,
 * and every insert unlinks the node first and appends it at the bucket tail. Key lookups leave
 * cursor on the node after a match. The walk methods share bucketIndex and nextNode, so a walk
 * starts with a rewind method and continues with advanceNode, nextFromBucket or nextReverse.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.HashTable;
import net.runelite.api.Node;

public final class NodeHashTable implements HashTable
{
    /**
     * Number of buckets and the base of the mask: with 8 buckets the mask is 7, so key 21 lands in
     * bucket 21 & 7 = 5. A power of two lets every bucket be reached.
     */
    int bucketCount;
    ActorBase[] buckets;
    /**
     * Index of the next bucket a walk will scan; the bucket currently being walked is bucketIndex
     * - 1.
     */
    int bucketIndex = 0;
    /**
     * Node the walk returns next; once it equals the sentinel of bucket bucketIndex - 1, that
     * bucket is exhausted and scanning moves on.
     */
    ActorBase nextNode;
    /**
     * Set by the key lookups to the node after a match, or to null when the key is absent.
     */
    ActorBase cursor;

    /**
     * Resetting only bucketIndex is enough, because index 0 forces advanceNode into its scanning
     * branch and a stale nextNode is ignored.
     */
    public ActorBase rewindFirst()
    {
        this.bucketIndex = 0;
        return advanceNode(this);
    }

    public ActorBase rewindNext()
    {
        this.bucketIndex = 0;
        return advanceNode(this);
    }

    /**
     * Walks only the chosen bucket, from head.next back round to its sentinel, comparing full
     * keys. Keys that share a bucket, such as 5 and 21 with 8 buckets, are told apart, and the
     * earliest inserted match is returned.
     */
    public ActorBase findNode(long key)
    {
        ActorBase head = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
        cursor = head.next;

        while(cursor != head)
        {
            if (cursor.key == key)
            {
                ActorBase result = cursor;
                cursor = cursor.next;
                return result;
            }

            cursor = cursor.next;
        }

        cursor = null;
        return null;
    }

    // lookup_chain
    public ActorBase lookupNode(long key)
    {
        // Identical search to findNode, including the cursor update.
        ActorBase head = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
        cursor = head.next;

        while(cursor != head)
        {
            if (cursor.key == key)
            {
                ActorBase result = cursor;
                cursor = cursor.next;
                return result;
            }

            cursor = cursor.next;
        }

        cursor = null;
        return null;
    }

    /**
     * Static form of findNode for the given table; it moves that table's cursor.
     */
    public static ActorBase findStatic(NodeHashTable table, long key)
    {
        ActorBase head = table.buckets[(int) (key & (long) (table.bucketCount - 1))];
        table.cursor = head.next;

        while(table.cursor != head)
        {
            if (table.cursor.key == key)
            {
                ActorBase result = table.cursor;
                table.cursor = table.cursor.next;
                return result;
            }

            table.cursor = table.cursor.next;
        }

        table.cursor = null;
        return null;
    }

    // linked_hash_count
    public int countEntries()
    {
        // Visits every bucket, so the cost grows with bucketCount as well as with the number of
        // stored nodes; an empty table gives 0.
        int count = 0;

        for (int i = 0; i < bucketCount; i++)
        {
            ActorBase bucket = buckets[i];

            for (ActorBase cur = bucket.next; cur != bucket; cur = cur.next)
            {
                count++;
            }
        }

        return count;
    }

    // next_in_chain
    public ActorBase nextFromBucket()
    {
        // Steps the forward walk. Example with bucket 0 empty and bucket 1 holding A then B: the
        // first call skips bucket 0, returns A and sets nextNode to B. The second call returns B
        // and leaves nextNode on bucket 1's sentinel. The third call sees that sentinel, resumes
        // scanning at bucket 2 and returns null after the last bucket.
        if (this.bucketIndex <= 0 || this.nextNode == this.buckets[this.bucketIndex - 1])
        {
            while (this.bucketIndex < this.bucketCount)
            {
                ActorBase head = this.buckets[this.bucketIndex++];
                ActorBase cur = head.next;

                // bucketIndex was already advanced, so bucketIndex - 1 names the bucket just
                // taken; cur equal to its head means that bucket is empty.
                if (cur != this.buckets[this.bucketIndex - 1])
                {
                    this.nextNode = cur.next;
                    return cur;
                }
            }
        }
        else
        {
            ActorBase result = this.nextNode;
            this.nextNode = result.next;
            return result;
        }
        return null;
    }

    @Override
    public Node get(long key)
    {
        return NodeLookup.getNode(this, key);
    }

    // linked_hash_add
    public static void putStatic(NodeHashTable table, ActorBase node, long key)
    {
        if (table == null)
        {
            table.countEntries();
        }

        // A non-null prev means the node is still linked somewhere, so it is unlinked first and
        // never sits in two chains. A key already present is not replaced; the new node is added
        // behind it.
        if (node.prev != null)
        {
            node.unlink();
        }

        ActorBase head = table.buckets[(int) (key & (long) (table.bucketCount - 1))];

        // These four writes splice the node between the old tail and the sentinel; node.prev and
        // node.next must be set before they are followed.
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;

        node.key = key;
    }

    // linked_hash_add
    public void putNode(ActorBase node, long key)
    {
        if (node.prev != null)
        {
            node.unlink();
        }

        ActorBase head = this.buckets[(int) (key & (long) (bucketCount - 1))];

        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;

        node.key = key;
    }

    public int countAll()
    {
        int count = 0;

        for (int i = 0; i < bucketCount; i++)
        {
            ActorBase bucket = buckets[i];

            for (ActorBase cur = bucket.next; cur != bucket; cur = cur.next)
            {
                count++;
            }
        }

        return count;
    }

    // linked_hash_add
    public static void insertStatic(NodeHashTable table, ActorBase node, long key)
    {
        if (table == null)
        {
            table.appendToBucket(node, key);
        }
        else
        {
            if (node.prev != null)
            {
                node.unlink();
            }

            ActorBase head = table.buckets[(int) (key & (long) (table.bucketCount - 1))];

            node.prev = head.prev;
            node.next = head;
            node.prev.next = node;
            node.next.prev = node;

            node.key = key;
        }
    }

    public ActorBase rewindAll()
    {
        this.bucketIndex = 0;
        return advanceNode(this);
    }

    public Iterator iterator()
    {
        return new NodeChainIterator(this);
    }

    public ActorBase rewindHead()
    {
        this.bucketIndex = 0;
        return advanceNode(this);
    }

    // hash_table_init
    public NodeHashTable(int bucketCount)
    {
        // Every bucket gets a sentinel linked to itself, which is the empty-chain state that every
        // loop here tests for.
        this.bucketCount = bucketCount;
        this.buckets = new ActorBase[bucketCount];

        for (int i = 0; i < bucketCount; i++)
        {
            ActorBase head = this.buckets[i] = new ActorBase();
            head.next = head;
            head.prev = head;
        }
    }

    // linked_hash_count_custom
    public int countReverse()
    {
        // Counts by following prev links from each sentinel; it agrees with countEntries while the
        // links stay consistent.
        int count = 0;

        for (int i = 0; i < bucketCount; i++)
        {
            ActorBase bucket = buckets[i];
            ActorBase cur = bucket.prev;

            while(cur != bucket)
            {
                ++count;
                cur = cur.prev;
            }
        }

        return count;
    }

    // hash_insert
    public void insertNode(ActorBase node, long key)
    {
        // Like addToBucket and appendToBucket, this delegates to insertIntoBucket, which links the
        // node at the bucket tail.
        insertIntoBucket(this, node, key);
    }

    // hash_insert_static
    public static void insertIntoBucket(NodeHashTable table, ActorBase node, long key)
    {
        if (table == null)
        {
            table.insertNode(node, key);
        }
        else
        {
            if (node.prev != null)
            {
                node.unlink();
            }

            ActorBase head = table.buckets[(int) (key & (long) (table.bucketCount - 1))];

            node.prev = head.prev;
            node.next = head;
            node.prev.next = node;
            node.next.prev = node;

            node.key = key;
        }
    }

    public static void insertBucket(NodeHashTable table, ActorBase node, long key)
    {
        if (table == null)
        {
            table.iterator();
        }

        if (node.prev != null)
        {
            node.unlink();
        }

        ActorBase head = table.buckets[(int) (key & (long) (table.bucketCount - 1))];

        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;

        node.key = key;
    }

    /**
     * Same stepping logic as nextFromBucket, run on the given table; each rewind method resets
     * bucketIndex and calls this to fetch the first node.
     */
    public static ActorBase advanceNode(NodeHashTable table)
    {
        if (table == null)
        {
            return table.nextReverse();
        }

        if (table.bucketIndex <= 0 || table.nextNode == table.buckets[table.bucketIndex - 1])
        {
            while (table.bucketIndex < table.bucketCount)
            {
                ActorBase head = table.buckets[table.bucketIndex++];
                ActorBase cur = head.next;

                if (cur != table.buckets[table.bucketIndex - 1])
                {
                    table.nextNode = cur.next;
                    return cur;
                }
            }
        }
        else
        {
            ActorBase result = table.nextNode;
            table.nextNode = result.next;
            return result;
        }
        return null;
    }

    public void addToBucket(ActorBase node, long key)
    {
        insertIntoBucket(this, node, key);
    }

    // next_linked_custom
    public ActorBase nextReverse()
    {
        // Walks backward with prev, taking each bucket from its tail, while buckets are still
        // visited in ascending index order. It shares bucketIndex and nextNode with the forward
        // walk.
        if (this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex - 1])
        {
            ActorBase result = this.nextNode;
            this.nextNode = result.prev;
            return result;
        }

        while (this.bucketIndex < this.bucketCount)
        {
            // Unrolled bucketIndex++: read the current index, advance it, then take that bucket's
            // head.
            ActorBase[] allBuckets = this.buckets;
            int count = this.bucketIndex;
            this.bucketIndex = count + 1;
            ActorBase head = allBuckets[count];
            ActorBase cur = head.prev;

            if (cur != this.buckets[this.bucketIndex - 1])
            {
                this.nextNode = cur.prev;
                return cur;
            }
        }

        return null;
    }

    public void appendToBucket(ActorBase node, long key)
    {
        insertIntoBucket(this, node, key);
    }

    // linked_hash_count
    public static int countStatic(NodeHashTable table)
    {
        if (table == null)
        {
            table.countReverse();
        }

        // Same count as countEntries, taken on the given table.
        int count = 0;

        for (int i = 0; i < table.bucketCount; i++)
        {
            ActorBase bucket = table.buckets[i];

            for (ActorBase cur = bucket.next; cur != bucket; cur = cur.next)
            {
                count++;
            }
        }

        return count;
    }

    public static ActorBase lookupStatic(NodeHashTable table, long key)
    {
        if (table == null)
        {
            table.findInChain(key);
        }

        // Same search as findNode; cursor is left on the successor of the match, or cleared when
        // nothing matches.
        ActorBase head = table.buckets[(int) (key & (long) (table.bucketCount - 1))];
        table.cursor = head.next;

        while(table.cursor != head)
        {
            if (table.cursor.key == key)
            {
                ActorBase result = table.cursor;
                table.cursor = table.cursor.next;
                return result;
            }

            table.cursor = table.cursor.next;
        }

        table.cursor = null;
        return null;
    }

    // find_in_chain_by_key
    public ActorBase findInChain(long key)
    {
        // A miss costs one pass over the chosen bucket only, never the whole table.
        ActorBase head = this.buckets[(int) (key & (long) (this.bucketCount - 1))];
        this.cursor = head.next;

        while(this.cursor != head)
        {
            if (this.cursor.key == key)
            {
                ActorBase result = this.cursor;
                this.cursor = this.cursor.next;
                return result;
            }

            this.cursor = this.cursor.next;
        }

        this.cursor = null;
        return null;
    }
}
