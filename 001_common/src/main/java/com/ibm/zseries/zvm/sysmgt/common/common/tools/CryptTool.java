/*
 * Encrypts and decrypts byte arrays with password-based encryption through PasswordBasedCipher. It
 * can also encrypt a char message by first turning it into little-endian bytes with
 * CharByteConverter. Each call works on private copies of the password, data and salt, and turns a
 * null cipher result into CryptToolException. It returns a fresh copy of the result after zeroing
 * the array the cipher returned.
 */
package com.ibm.zseries.zvm.sysmgt.common.common.tools;

import com.tivoli.twg.libs.PasswordBasedCipher;

import java.util.Arrays;

/**
 * Tool for encrypting and decrypting byte arrays. This feature implements an algorithm to convert the 
 * plain text into encrypted format and vice versa. The algorithm uses a Salt (which is hard coded into the
 * code) and 
 * the cipher password to encrypt/decrypt the data. 
 * It is entirely the clients responsibility to store the resulting
 * key in an encrypted or other secure format.
 * 
 */
public final class CryptTool {


	// Algorithm identification string
	static final String CIPHER_ALOGORITHM = "PBEWithSHA1AndDES";

	

	private static final byte[] CRYPT_SALT = { 0, 0, 0, 0, 0, 0, 0, 0 };
	
	/**
	 * Encrypts the input data using the provided cipher password.
	 * <br>The encryption algorithm is based on PBE (Password Based Encryption)
	 * using SHA1 and DES with a fixed salt.

	 * @param cipherPassword The password used for the encryption.
	 * @param data The plain text data which is to be encrypted.
	 * @return The encrypted byte array.
	 * @throws CryptToolException Exception thrown if encryption
	 * 		fails (i.e. the cipher returned no data).
	 */
	public static byte[] encrypt(char[] cipherPassword, byte[] data)
			throws CryptToolException {

		// The cipher receives copies, so whatever it does with its arrays leaves the caller's
		// password and data unchanged.
		char[] cpasswd = new char[cipherPassword.length];
		System.arraycopy(cipherPassword, 0, cpasswd, 0, cpasswd.length);

		byte[] inputData = new byte[data.length];
		System.arraycopy(data, 0, inputData, 0, inputData.length);

		// A new copy of the salt on each call keeps the shared static array away from the cipher.
		byte[] salt = new byte[CryptTool.CRYPT_SALT.length];
		System.arraycopy(CryptTool.CRYPT_SALT, 0, salt, 0, salt.length);

		byte[] result = PasswordBasedCipher.encrypt(CryptTool.CIPHER_ALOGORITHM, inputData, 0,
				inputData.length, salt, cpasswd);
		byte[] encryptedBytes = new byte[0];
		// Fail if the cipher produced no output.
		if (result == null)
			throw new CryptToolException();
		// Copies the output into an array owned by this method, then zeroes the cipher's array so
		// the ciphertext survives only in the returned copy.
		encryptedBytes = new byte[result.length];
		System.arraycopy(result, 0, encryptedBytes, 0, encryptedBytes.length);
		Arrays.fill(result, (byte) 0);

		return encryptedBytes;
	}

	/**
	 * Encrypts the input message using the provided cipher password.
	 * <br>The characters are encoded to bytes in Little Endian format
	 * before they are encrypted.

	 * @param cipherPassword The password used for the encryption.
	 * @param message The plain text message which is to be encrypted.
	 * @return The encrypted byte array.
	 * @throws CryptToolException Exception thrown if encryption
	 * 		fails (i.e. the cipher returned no data).
	 */
	public static byte[] encrypt(char[] cipherPassword, char[] message)
			throws CryptToolException {

		// Each char becomes two bytes, low byte first, so a 5-char message is encrypted as 10
		// bytes. Decrypting gives back those 10 bytes, which CharByteConverter.decodeByteArray
		// turns back into chars.
		byte[] messageBytes = CharByteConverter.encodeCharArray(message);

		byte[] result = CryptTool.encrypt(cipherPassword, messageBytes);
		// Zeroes the intermediate plain-text bytes once they have been encrypted; the returned
		// ciphertext is a separate array.
		Arrays.fill(messageBytes, (byte) 0);
		return result;

	}

	/**
	 * Decrypts the supplied encrypted data using the provided cipher password
	 * @param cipherPassword The password used for the decryption.
	 * @param data The encrypted data which is to be decrypted.
	 * @return The plain text data.
	 * @throws CryptToolException Exception thrown if decryption
	 * 		fails (i.e. the cipher returned no data).
	 */
	public static byte[] decrypt(char[] cipherPassword, byte[] data)
			throws CryptToolException {
		char[] cpasswd = new char[cipherPassword.length];
		System.arraycopy(cipherPassword, 0, cpasswd, 0, cpasswd.length);
		byte[] inputData = new byte[data.length];
		System.arraycopy(data, 0, inputData, 0, inputData.length);

		byte[] salt = new byte[CryptTool.CRYPT_SALT.length];
		System.arraycopy(CryptTool.CRYPT_SALT, 0, salt, 0, salt.length);

		byte[] result = PasswordBasedCipher.decrypt(CryptTool.CIPHER_ALOGORITHM, inputData,
				0, inputData.length, salt, cpasswd);

		byte[] decryptedBytes = new byte[0];
		// A null result from the cipher is reported as a CryptToolException that carries no
		// message.
		if (result == null) {
			throw new CryptToolException();
		}
		decryptedBytes = new byte[result.length];
		System.arraycopy(result, 0, decryptedBytes, 0, decryptedBytes.length);
		// Zeroes the cipher's plain-text array after the copy, leaving the decrypted bytes only in
		// the array returned to the caller.
		Arrays.fill(result, (byte) 0);

		return decryptedBytes;
	}
}
