/*
 * Converts Java chars to and from little-endian byte pairs, one char at a time or as whole arrays.
 * The array methods loop over the single-char methods, so both directions share one byte layout:
 * the low-order byte sits at the even index and the high-order byte right after it.
 */
package com.ibm.zseries.zvm.sysmgt.common.common.tools;

/**
 * Provides static methods for encoding
 * and decoding Java char primitives (Unicode)
 * to or from byte primitives. Both byte and
 * character data is expected to be encoded in
 * Little Endian format.
 */
public final class CharByteConverter {

	/**
	 * Encodes a Java char primitive (Unicode)
	 * to a byte array.
	 * <br>Java char primitives are encoded
	 * to two bytes in Intel Little Endian format
	 * (i.e. start with low order byte).
	 * @param c The value to encode.
	 * @return The byte array representing
	 * 			the value given.
	 */
	public static final byte[] encodeChar(char c) {
		byte[] encoded = new byte[2];

		// Keeps only the low-order 8 bits; for 0x20AC this gives 0xAC, which the byte cast stores
		// unchanged.
		encoded[0] = (byte) (0x00FF & c);
		// Masks the high-order byte and shifts it down, so 0x20AC gives 0x20; 'A' (0x0041) encodes
		// as {0x41, 0x00}.
		encoded[1] = (byte) ((0xFF00 & c) >> 8);

		return encoded;
	}

	/**
	 * Encodes a Java char primitive array (Unicode)
	 * to a byte array.
	 * <br>Java char primitives are encoded
	 * to two bytes in Intel Little Endian format
	 * (i.e. start with low order byte)
	 *
	 * @param data The array of values to encode.
	 * @return The encoded representations of the
	 * 			elements in the array passed as data.
	 */
	public static final byte[] encodeCharArray(char[] data) {
		// Two bytes per char; an empty input yields an empty array.
		byte[] encoded = new byte[2 * data.length];
		byte[] temp;

		for (int i = 0; i < data.length; i++) {
			temp = encodeChar(data[i]);

			encoded[2 * i] = temp[0];
			encoded[(2 * i) + 1] = temp[1];
		}

		return encoded;
	}

	/**
	 * Decodes a byte array representing
	 * a Java char primitive (Unicode) in
	 * Intel Little Endian format (i.e.
	 * with the low order byte first).
	 * @param encoded The two bytes to decode.
	 * @return The char representation of the array
	 * 			passed as encoded.
	 * @throws IllegalArgumentException Thrown when the length
	 * 			of the array is not two
	 */
	public static final char decodeByte(byte[] encoded) throws IllegalArgumentException {
		if (encoded.length != 2)
			throw new IllegalArgumentException("Encoded data MUST " + "contain two bytes.");

		// The low byte is masked with 0xFF so that sign extension cannot set upper bits. The high
		// byte needs no mask because the char cast keeps only 16 bits. {0xAC, 0x20} decodes to
		// 0x20AC.
		return (char) ((encoded[0] & 0xFF) | (encoded[1] << 8));
	}

	/**
	 * Decodes a byte array representing
	 * a set of Java char primitive (Unicode) values in
	 * Intel Little Endian format (i.e.
	 * with the low order byte first).
	 * @param encoded The bytes to decode.
	 * @return The char representations of the array
	 * 			passed as encoded.
	 * @throws IllegalArgumentException Thrown when the length
	 * 			of the array is not an even number.
	 */
	public static final char[] decodeByteArray(byte[] encoded) throws IllegalArgumentException {
		if (encoded.length % 2 != 0)
			throw new IllegalArgumentException("Encoded data MUST " + "contain an even number of bytes.");

		// Half the byte count, so 6 bytes give 3 chars.
		char[] out = new char[encoded.length >> 1];
		byte[] temp = new byte[2];

		for (int i = 0; i < out.length; i++) {
			// Copies the pair starting at byte 2i into the reused two-byte buffer, so decodeByte's
			// length check always passes here.
			System.arraycopy(encoded, i << 1, temp, 0, 2);

			out[i] = decodeByte(temp);
		}
		return out;
	}

}
