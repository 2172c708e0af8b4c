/*
 * Textbook RSA on text. Encrypt reads the message's bytes as one positive number m, checks that m
 * is below the modulus n, and returns m^e mod n as a decimal string. Decrypt raises that decimal
 * number to d mod n and turns the result back into bytes and a String. Keys and ciphertext are
 * passed around only as decimal strings, and both directions use the platform's default charset.
 */
package api;

import java.math.BigInteger;

/**
 * 
 * 
 * This is a simple RSA Encrypter&Decrypter api which uses BigIntegers to encrypt
 * and decrypt.
 *
 */

public class Crypter {
	
	/**
	 * 
	 * @param pubkey1 = (key) ("This key is used to encrypt the message")
	 * @param pubkey2 = (key) ("This key is used to de/encrypt the message also")
	 * @param message = This is used to set in your text/messages you wanna encrypt
	 * @return = Returns the encrypted message
	 * @throws IllegalArgumentException if the message's bytes, read as a number, are not below pubkey2
	 */
	
	
	public static synchronized String Encrypt(String pubkey1, String pubkey2, String message) {
		// Signum 1 reads the bytes as unsigned, so a first byte of 0x80 or more still gives a
		// positive number.
		BigInteger msg = new BigInteger(1, message.getBytes());
		BigInteger e = new BigInteger(pubkey1);
		BigInteger n = new BigInteger(pubkey2);
		// modPow works mod n, so any m at or above n would decrypt to m mod n rather than to the
		// message.
		if (msg.compareTo(n) >= 0) {
			throw new IllegalArgumentException("The message is too long for this key");
		}
		msg = msg.modPow(e, n);
		return msg.toString();
	}

	
	/**
	 * 
	 * @param privkey = (key) ("This key must private because it decrypt the message")
	 * @param pubkey2 = (key) ("This key must the same as the second encrypted key")
	 * @param message = This is used to set in your text/messages you wanna decrypt
	 * @return = Returns the decrypted message (plain text)
	 */
	
	public static synchronized String Decrypt(String privkey, String pubkey2, String message) {

		BigInteger d = new BigInteger(privkey);
		BigInteger n = new BigInteger(pubkey2);
		BigInteger msg = new BigInteger(message);
		msg = msg.modPow(d, n);
		byte[] bytes = msg.toByteArray();
		int sign = bytes[0] == 0 ? 1 : 0; // the zero byte that toByteArray puts before a first byte with its high bit set
		// For an empty message m is 0 and 0^e mod n is 0. Its toByteArray is {0}, so sign becomes
		// 1 and the result is an empty String. Zero bytes at the front of a message are lost,
		// because the number drops them.
		return new String(bytes, sign, bytes.length - sign);
	}

}
