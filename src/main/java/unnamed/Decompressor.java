package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks a cache container: a type byte (0 none, 1 bzip2, 2 gzip) and the packed length, then,
 * for a packed container, the unpacked length and the packed bytes. Anything after the packed
 * bytes (the two version bytes of a stored group) is ignored.
 */
public class Decompressor {

	public static byte[] decompress(byte[] data, int guard) {
		try {
			Buffer2 buffer = new Buffer2(data);
			int type = buffer.readUByte((byte) 5);
			int length = buffer.readInt((byte) 5);
			// A negative length is refused before any array is made.
			if (length < 0) {
				throw new RuntimeException();
			}
			if (type == 0) {
				byte[] out = new byte[length];
				// The stored bytes begin after the type byte and the length, at offset 5.
				System.arraycopy(data, 5, out, 0, length);
				return out;
			}
			// A packed container adds its unpacked length, so its packed bytes begin at offset 9.
			int size = buffer.readInt((byte) 5);
			if (size < 0) {
				throw new RuntimeException();
			}
			byte[] out = new byte[size];
			if (type == 1) {
				Compressor.decompress(out, size, data, length, 9);
			} else {
				try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data, 9, length))) {
					// A stream that ends before size bytes is an error.
					if (in.readNBytes(out, 0, size) != size) {
						throw new RuntimeException();
					}
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
			return out;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ad.al(" + ')');
		}
	}
}
