package unnamed;

/**
 * Two shared int work arrays of one length, replaced together by PathTween.allocateArrays.
 */
public class IntBuffers {
	/**
	 * Replace both arrays together so that their lengths keep matching.
	 */
	static int[] firstArray;
	static int[] secondArray;
}
