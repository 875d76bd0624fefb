package unnamed;

public class ArrayUtils2 {
	public static Resource resource;

	ArrayUtils2() throws Throwable {
		throw new Error();
	}

	// Swaps elements from both ends toward the middle of the range.
	static void reverseRange(long[] array, int start, int end, int guard) {
		try {
			while (start < end) {
				// Swapping runs only when guard is below -1707067667; any larger guard returns
				// leaving the array unchanged.
				if (guard >= -1707067667) {
					return;
				}
				long temp = array[start];
				array[start] = array[end];
				array[end] = temp;
				++start;
				--end;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "tu.bn(" + ')');
		}
	}
}
