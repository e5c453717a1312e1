/*
 * Tests of the XXTEA cipher: encrypting must give a 4-byte big-endian length word followed by the
 * payload padded to whole 8-byte pairs. Decrypting must restore the bytes under the same key, and
 * a short or malformed input must give null.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class XxteaCipherTest {
	@Test
	public void roundTripKeepsTheBytesAndPrefixesTheLengthWord() {
		XxteaCipher cipher = new XxteaCipher(0x0123456789abcdefL);
		byte[] plain = "hello, server".getBytes();
		byte[] sealed = cipher.encrypt(plain);
		// one length word, then the payload padded to whole pairs of words
		assertEquals(4 + 16, sealed.length);
		assertEquals(plain.length, ((sealed[0] & 0xff) << 24) | ((sealed[1] & 0xff) << 16) | ((sealed[2] & 0xff) << 8) | (sealed[3] & 0xff));
		assertFalse(new String(sealed, 4, 13).equals("hello, server"));
		assertArrayEquals(plain, cipher.decrypt(sealed));
		// A fresh cipher with the same key also decrypts, so decryption depends only on the key.
		assertArrayEquals(plain, new XxteaCipher(0x0123456789abcdefL).decrypt(sealed));
	}

	@Test
	public void anotherKeyOrABadLengthDoesNotDecrypt() {
		byte[] sealed = new XxteaCipher(1L).encrypt("12345678".getBytes());
		assertFalse(new String(new XxteaCipher(2L).decrypt(sealed)).equals("12345678"));
		assertNull(new XxteaCipher(1L).decrypt(new byte[6]));
		// Neither 6 nor 8 bytes hold a length word plus a whole pair of words.
		assertNull(new XxteaCipher(1L).decrypt(new byte[8]));
	}
}
