package unnamed;

import java.util.Comparator;

/**
 * Orders block sizes from the smallest area to the largest.
 */
class SizeComparator implements Comparator<BlockSize> {

	@Override
	public int compare(BlockSize a, BlockSize b) {
		// Negative when a has the smaller area; equal areas compare as 0.
		return a.areaOf(0) - b.areaOf(0);
	}
}
