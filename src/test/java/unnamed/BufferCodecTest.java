/*
 * Checks the Buffer2 byte buffer against standard Java references. A struct definition built with
 * the write methods is stored in a temporary cache archive and decoded through StructDefinition.
 * The text encoder is compared char by char with the JDK's windows-1252 charset. XTEA decryption
 * must undo a reference encryption, and the RSA block must decrypt with a JDK-generated private
 * key. crc32 must match java.util.zip.CRC32.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Map;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The byte buffer every cache decoder and packet goes through: a definition written by the write
 * family and read back by its decoder from the cache; Windows-1252 text, the XTEA blocks of map
 * files, the RSA block of the login, CRC32.
 */
class BufferCodecTest {

	/**
	 * The reference charset for the per-char comparison, also used to turn the CRC test text into
	 * bytes.
	 */
	static final Charset CP1252 = Charset.forName("windows-1252");

	/**
	 * Struct 0 (config group 34) decoded from the cache: its params (opcode 249), an int and a text.
	 */
	@Test
	void structFromTheCacheReadsBackWhatWasWritten(@TempDir Path dir) throws Exception {
		Buffer2 struct = new Buffer2(new byte[32]);
		// Opcode 249 and an entry count of 2. In each entry a flag byte (0 here, 1 at the second)
		// says whether an int or a text value follows its 3-byte key.
		struct.writeByte(249, 0);
		struct.writeByte(2, 0);
		struct.writeByte(0, 0);
		// 70000 is over 65535, so a key read as two bytes would not find the value.
		Buffer2.writeMediumStatic(struct, 70000, 0);
		struct.writeInt(-123456789, (byte) 0);
		struct.writeByte(1, 0);
		Buffer2.writeMediumStatic(struct, 3, 0);
		struct.writeCString("caf\u00e9 \u20ac", (byte) 0);
		// The closing 0 ends the opcode list.
		struct.writeByte(0, 0);
		// TestCache.archive registers the archive with the tracker that setArchives reads. The
		// tracker is then set back to null so later tests see none.
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, client.CONFIG_ARCHIVE, Map.of(34, new byte[][] {TestCache.bytes(struct)}), null);
		client.setArchives();
		client.tracker = null;
		// Emptied so the definition is decoded from the archive and not taken from an earlier
		// lookup.
		StructDefinition.cache.clear();
		StructDefinition definition = StructDefinition.getDefinition(0);
		assertEquals(-123456789, definition.getIntValue(70000));
		assertEquals("caf\u00e9 \u20ac", definition.getStringValue(3));
	}

	@Test
	void textEncodesAsWindows1252() {
		// Chars 1 to 0x21FF cover ASCII, Latin-1 and the range holding the euro sign and the other
		// windows-1252 extras. The JDK gives '?' for chars the charset cannot map, so the encoder
		// must give it too.
		for (char c = 1; c < 0x2200; c++) {
			byte[] dest = new byte[1];
			Grid.encodeWindows1252(String.valueOf(c), 0, 1, dest, 0, (byte) 2);
			assertArrayEquals(String.valueOf(c).getBytes(CP1252), dest, "char " + (int) c);
		}
	}

	@Test
	void xteaDecryptsWholeBlocksAndLeavesTheTail() {
		int[] key = {0x01234567, 0x89abcdef, 0xfedcba98, 0x76543210};
		// 20 bytes are two whole 8-byte blocks plus a 4-byte tail. Only blocks 0 and 1 are
		// enciphered below, so the decryptor must leave the tail untouched.
		byte[] plain = new byte[20];
		for (int i = 0; i < plain.length; i++) {
			plain[i] = (byte) (i * 37);
		}
		// The cipher as published (32 cycles, delta 0x9E3779B9, big-endian words).
		ByteBuffer cipher = ByteBuffer.wrap(plain.clone());
		for (int block = 0; block < 2; block++) {
			int v0 = cipher.getInt(block * 8);
			int v1 = cipher.getInt(block * 8 + 4);
			int sum = 0;
			for (int round = 0; round < 32; round++) {
				v0 += ((v1 << 4 ^ v1 >>> 5) + v1) ^ (sum + key[sum & 3]);
				sum += 0x9e3779b9;
				v1 += ((v0 << 4 ^ v0 >>> 5) + v0) ^ (sum + key[sum >>> 11 & 3]);
			}
			cipher.putInt(block * 8, v0).putInt(block * 8 + 4, v1);
		}
		Buffer2 buffer = new Buffer2(cipher.array());
		buffer.position = 20 * 944624261;
		buffer.xteaDecrypt(key, -429775025);
		assertArrayEquals(plain, buffer.data);
	}

	@Test
	void rsaBlockDecryptsWithThePrivateKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		var pair = generator.generateKeyPair();
		RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
		Buffer2 buffer = new Buffer2(new byte[256]);
		buffer.writeByte(1, 0);
		buffer.writeInt(0x7f000001, (byte) 0);
		buffer.writeCString("secret", (byte) 0);
		// Taken before rsaEncrypt, which replaces the buffer's contents with the encrypted block.
		byte[] plain = TestCache.bytes(buffer);
		buffer.rsaEncrypt(publicKey.getPublicExponent(), publicKey.getModulus());
		buffer.position = 0;
		// The block is preceded by its length as an unsigned 2-byte value. Position was reset to 0
		// to read it.
		byte[] block = new byte[Buffer2.readUnsignedShortStatic(buffer, 0)];
		System.arraycopy(buffer.data, 2, block, 0, block.length);
		// The plaintext starts with byte 1, so it is positive and has no leading zero. toByteArray
		// therefore returns exactly the bytes that were encrypted.
		BigInteger decrypted = new BigInteger(block).modPow(((RSAPrivateKey) pair.getPrivate()).getPrivateExponent(), publicKey.getModulus());
		assertArrayEquals(plain, decrypted.toByteArray());
	}

	@Test
	void crc32IsTheStandardOne() {
		byte[] data = "The CRC of a group".getBytes(CP1252);
		CRC32 crc = new CRC32();
		// Only the first 10 bytes are summed. getValue is an unsigned long, cast to int to compare
		// with Buffer2's int result.
		crc.update(data, 0, 10);
		assertEquals((int) crc.getValue(), Buffer2.crc32(data, 10));
	}
}
