/*
 * Orders SortableValue objects by their weight field after multiplying it by a fixed long
 * constant. compare, compareByVersion, compareByRank and compareById cast both arguments and
 * delegate to compareByKey. compareKeys, compareValues and compareIds repeat its test without a
 * guard or error wrapping. equals and its look-alikes keep Object's identity check.
 */
package unnamed;

import java.util.Comparator;

class SortableValueComparator implements Comparator {

    final ExpiringCache owner;

    public boolean isIdentical(Object o) {
        return super.equals(o);
    }

    public boolean isSameInstance(Object o) {
        return super.equals(o);
    }

    /**
     * Refreshes the state only when it equals DEFAULT, then reports whether it is LEFT; any other
     * state returns false without a refresh.
     */
    public static boolean isReady(ChatLine axis) {
        if (CollisionHelper.DEFAULT == axis.state) axis.refreshState(1708702883);
        return CollisionHelper.LEFT == axis.state;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        try {
            // An argument that is not a SortableValue fails the cast, and the ClassCastException
            // is wrapped with the sr.compare tag.
            SortableValue key1 = (SortableValue) obj1;
            SortableValue key2 = (SortableValue) obj2;
            return this.compareByKey(key1, key2, -2090580980);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "sr.compare(" + ')');
        }
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // Uses Object's identity check, so two comparators are equal only if they are the same
            // instance.
            return super.equals(obj);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "sr.equals(" + ')');
        }
    }

    public int compareByVersion(Object obj1, Object obj2) {
        SortableValue key1 = (SortableValue) obj1;
        SortableValue key2 = (SortableValue) obj2;
        return this.compareByKey(key1, key2, -1198525931);
    }

    public int compareByRank(Object obj1, Object obj2) {
        SortableValue key1 = (SortableValue) obj1;
        SortableValue key2 = (SortableValue) obj2;
        return this.compareByKey(key1, key2, -187807818);
    }

    // Orders ascending by the decoded weight.
    int compareByKey(SortableValue sortableValue1, SortableValue sortableValue2, int guard) {
        try {
            // Both weights are multiplied by the same odd constant, with long overflow wrapping,
            // and the products are compared as signed values. An odd multiplier is invertible
            // modulo 2^64, so 0 comes back exactly when the raw weights are equal. The sign of a
            // non-zero result, however, need not follow the order of the raw weights.
            if (-1688440807920381891L * sortableValue1.weight > sortableValue2.weight * -1688440807920381891L) {
                if (guard == 543238081) throw new IllegalStateException();
                return 1;
            } else if (-1688440807920381891L * sortableValue1.weight < sortableValue2.weight * -1688440807920381891L) {
                if (guard == 543238081) throw new IllegalStateException();
                return -1;
            } else return 0;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "sr.al(" + ')');
        }
    }

    public boolean isSameObject(Object o) {
        return super.equals(o);
    }

    public boolean matchesIdentity(Object o) {
        return super.equals(o);
    }

    public int compareById(Object obj1, Object obj2) {
        SortableValue key1 = (SortableValue) obj1;
        SortableValue key2 = (SortableValue) obj2;
        return this.compareByKey(key1, key2, 890303491);
    }

    int compareKeys(SortableValue sortableValue1, SortableValue sortableValue2) {
        if (-1688440807920381891L * sortableValue1.weight > sortableValue2.weight * -1688440807920381891L) {
            return 1;
        } else if (-1688440807920381891L * sortableValue1.weight < sortableValue2.weight * -1688440807920381891L) {
            return -1;
        } else return 0;
    }

    int compareValues(SortableValue sortableValue1, SortableValue sortableValue2) {
        if (-1688440807920381891L * sortableValue1.weight > sortableValue2.weight * -1688440807920381891L) {
            return 1;
        } else if (-1688440807920381891L * sortableValue1.weight < sortableValue2.weight * -1688440807920381891L) {
            return -1;
        } else return 0;
    }

    /**
     * Stores the owning cache, and the shown comparisons keep no other state.
     */
    SortableValueComparator(ExpiringCache owner) {
        this.owner = owner;
    }

    int compareIds(SortableValue sortableValue1, SortableValue sortableValue2) {
        if (-1688440807920381891L * sortableValue1.weight > sortableValue2.weight * -1688440807920381891L) {
            return 1;
        } else if (-1688440807920381891L * sortableValue1.weight < sortableValue2.weight * -1688440807920381891L) {
            return -1;
        } else return 0;
    }

    static final int MAX_ENTRIES = 11;
    static final int SORT_PRIORITY = 2;
}
