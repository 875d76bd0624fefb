package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;

/**
 * The byte buffer every cache decoder and packet goes through: the write family and the reads the
 * decoders use, Windows-1252 text, the XTEA blocks of map files, the RSA block of the login, CRC32.
 */
class BufferCodecTest {

	static final Charset CP1252 = Charset.forName("windows-1252");

	@Test
	void writtenValuesReadBack() {
		Buffer2 buffer = new Buffer2(new byte[64]);
		buffer.writeByte(200, 0);
		buffer.writeShort(0xfedc, 0);
		buffer.writeInt(-123456789, (byte) 0);
		Buffer2.writeLongStatic(buffer, 0x0123456789abcdefL);
		buffer.writeCString("caf\u00e9 \u20ac", (byte) 0);
		buffer.writeSmart(200, 0);
		buffer.writeVarIntLE(300);
		int end = buffer.getPosition();
		assertArrayEquals("caf\u00e9 \u20ac\0".getBytes(CP1252), Arrays.copyOfRange(buffer.data, 15, 22));
		buffer.position = 0;
		assertEquals(200, buffer.readUByte((byte) 5));
		assertEquals(0xfedc, Buffer2.readUnsignedShortStatic(buffer, 0));
		assertEquals(-123456789, buffer.readInt((byte) 5));
		assertEquals(0x0123456789abcdefL, buffer.readLong((byte) 8));
		assertEquals("caf\u00e9 \u20ac", buffer.readString((byte) 0));
		assertEquals(200, Buffer2.readSmartStatic4(buffer, (byte) 0));
		assertEquals(300, buffer.readVarInt((byte) 0));
		assertEquals(end, buffer.getPosition());
	}

	@Test
	void textEncodesAsWindows1252() {
		for (char c = 1; c < 0x2200; c++) {
			byte[] dest = new byte[1];
			Grid.encodeWindows1252(String.valueOf(c), 0, 1, dest, 0, (byte) 2);
			assertArrayEquals(String.valueOf(c).getBytes(CP1252), dest, "char " + (int) c);
		}
	}

	@Test
	void xteaDecryptsWholeBlocksAndLeavesTheTail() {
		int[] key = {0x01234567, 0x89abcdef, 0xfedcba98, 0x76543210};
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
		byte[] plain = TestCache.bytes(buffer);
		buffer.rsaEncrypt(publicKey.getPublicExponent(), publicKey.getModulus());
		buffer.position = 0;
		byte[] block = new byte[Buffer2.readUnsignedShortStatic(buffer, 0)];
		System.arraycopy(buffer.data, 2, block, 0, block.length);
		BigInteger decrypted = new BigInteger(block).modPow(((RSAPrivateKey) pair.getPrivate()).getPrivateExponent(), publicKey.getModulus());
		assertArrayEquals(plain, decrypted.toByteArray());
	}

	@Test
	void crc32IsTheStandardOne() {
		byte[] data = "The CRC of a group".getBytes(CP1252);
		CRC32 crc = new CRC32();
		crc.update(data, 0, 10);
		assertEquals((int) crc.getValue(), Buffer2.crc32(data, 10));
	}
}
