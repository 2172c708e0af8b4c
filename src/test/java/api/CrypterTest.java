/*
 * Checks that Crypter.Encrypt and Crypter.Decrypt form an RSA round trip with a fresh key built
 * from two random 512-bit primes, and that a message too big for the modulus is refused.
 */
package api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.junit.jupiter.api.Test;

public class CrypterTest {

	@Test
	public void decryptGivesBackWhatEncryptHid() {
		SecureRandom random = new SecureRandom();
		BigInteger p = BigInteger.probablePrime(512, random);
		BigInteger q = BigInteger.probablePrime(512, random);
		BigInteger e = BigInteger.valueOf(65537);
		String n = p.multiply(q).toString();
		// d is the inverse of e modulo (p-1)(q-1), so decrypting with d undoes encrypting with e.
		String d = e.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE))).toString();
		// The second message has non-ASCII characters, so it tests the byte encoding on both
		// sides.
		for (String message : new String[] { "Hello", "\u00e9t\u00e9" }) {
			String cipher = Crypter.Encrypt(e.toString(), n, message);
			// The cipher must differ from the message bytes simply read as a number.
			assertNotEquals(new BigInteger(message.getBytes()).toString(), cipher);
			assertEquals(message, Crypter.Decrypt(d, n, cipher));
		}
		// 200 bytes is 1600 bits, far above the roughly 1024-bit n, so Encrypt must throw.
		assertThrows(IllegalArgumentException.class, () -> Crypter.Encrypt(e.toString(), n, "x".repeat(200)));
	}
}
