package unnamed;

public class ByteArrays {

	/**
	 * Copies length bytes and returns the count copied.
	 */
	static int copy(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
		// Out-of-range positions make System.arraycopy throw before any byte is copied.
		System.arraycopy(src, srcPos, dst, dstPos, length);
		return length;
	}
}
