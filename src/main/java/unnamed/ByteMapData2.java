package unnamed;

/**
 * A sized data block; its size is stored scaled and read through PathTween.getSize.
 */
public class ByteMapData2 {
	int size;
}
