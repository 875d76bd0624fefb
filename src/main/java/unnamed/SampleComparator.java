package unnamed;

import java.util.Comparator;

/**
 * Orders queued sample loads (SeededScrambler) by priority, the earliest needed first.
 */
public class SampleComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        // Integer.compare avoids the overflow a subtraction could give; the lower value sorts
        // first.
        return Integer.compare(((SeededScrambler) first).counter * -1426468815, ((SeededScrambler) second).counter * -1426468815);
    }
}
