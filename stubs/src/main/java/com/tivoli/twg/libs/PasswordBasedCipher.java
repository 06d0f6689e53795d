/*
 * Stand-in for the host's password-based cipher, on the JDK's cryptography, for the one algorithm
 * the project uses, "PBEWithSHA1AndDES" (the JDK does not offer it): PBES1 of PKCS #5 v1.5, key and
 * IV from SHA-1 applied ITERATIONS times to password and salt (8 bytes), then DES/CBC/PKCS5Padding.
 * Returns null for another algorithm and when the data cannot be enciphered or deciphered (e.g. a
 * wrong password on decrypt).
 */
package com.tivoli.twg.libs;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PasswordBasedCipher {

    private static final int ITERATIONS = 1000;
    private static final String SHA1_DES = "PBEWithSHA1AndDES";

    private PasswordBasedCipher() {
    }

    public static byte[] encrypt(String algorithm, byte[] data, int offset, int length, byte[] salt, char[] password) {
        return run(Cipher.ENCRYPT_MODE, algorithm, data, offset, length, salt, password);
    }

    public static byte[] decrypt(String algorithm, byte[] data, int offset, int length, byte[] salt, char[] password) {
        return run(Cipher.DECRYPT_MODE, algorithm, data, offset, length, salt, password);
    }

    private static byte[] run(int mode, String algorithm, byte[] data, int offset, int length, byte[] salt,
            char[] password) {
        try {
            if (!SHA1_DES.equalsIgnoreCase(algorithm)) {
                throw new NoSuchAlgorithmException(algorithm);
            }
            return sha1Des(mode, salt, password).doFinal(data, offset, length);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** PBES1 with SHA-1 and DES-CBC: DK = SHA-1^ITERATIONS(P || S), key = DK[0..7], IV = DK[8..15]. */
    private static Cipher sha1Des(int mode, byte[] salt, char[] password) throws GeneralSecurityException {
        ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(password));
        byte[] pw = new byte[encoded.remaining()];
        encoded.get(pw);
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(pw);
        sha1.update(salt);
        byte[] dk = sha1.digest();
        for (int i = 1; i < ITERATIONS; i++) {
            dk = sha1.digest(dk);
        }
        Arrays.fill(pw, (byte) 0);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(dk, 0, 8, "DES"), new IvParameterSpec(dk, 8, 8));
        Arrays.fill(dk, (byte) 0);
        return cipher;
    }
}
