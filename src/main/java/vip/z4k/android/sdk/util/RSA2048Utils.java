/*
 * Encrypts bytes with an RSA public key held as a static Base64 string. Padding is done in Java
 * with an OAEP-style scheme, followed by a raw RSA operation with no cipher padding. setPublicKey
 * must be called before encode, which decodes the key again on every call. oaepPad builds a data
 * block from a SHA-512 hash of the empty label, zero filler, a 0x01 marker and the message. It
 * masks that block and a random seed with MGF1 over SHA-1, returning a buffer the size of the
 * modulus.
 */
package vip.z4k.android.sdk.util;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA2048Utils {
    private static String TRANSFORMATION = "RSA/ECB/NoPadding";
    public static String key;
    public static final String ALGORITHM = "RSA";


    private static byte[] oaepPad(byte[] source, RSAPublicKey publicKey) throws Exception {
        // SHA-512 digest of the empty label
        byte[] digest = SHAUtils.encrypt("", "SHA-512");

        // For a 2048-bit modulus, k is 256 bytes and the digest is 64, so the filler length is 256
        // - len - 130. A message longer than 126 bytes makes it negative, and new byte[] throws
        // NegativeArraySizeException.
        byte[] zeros = new byte[publicKey.getModulus().bitLength() / 8 - source.length - digest.length * 2 - 2];
        for (int i = 0; i < zeros.length; i++) {
            zeros[i] = 0;
        }
        // DB is 256 - 64 - 1 = 191 bytes, laid out as 64 hash bytes, the filler, one 0x01 byte,
        // then the message, which fills it exactly.
        byte[] DB = new byte[publicKey.getModulus().bitLength() / 8 - digest.length - 1];
        System.arraycopy(digest, 0, DB, 0, digest.length);
        System.arraycopy(zeros, 0, DB, digest.length, zeros.length);
        DB[digest.length + zeros.length] = 1;
        System.arraycopy(source, 0, DB, digest.length + zeros.length + 1, source.length);

        byte[] seed = SecureRandom.getSeed(digest.length);

        // MGF1 mask generation over SHA-1
        MGF1 mgf1 = new MGF1(MessageDigest.getInstance("SHA-1"));
        // Each mask matches its target's length: 191 bytes for DB and 64 for the seed. This keeps
        // xorBytes, which sizes its result by its first argument, within the second array.
        byte[] DBMask = mgf1.generateMask(seed, publicKey.getModulus().bitLength() / 8 - digest.length - 1);

        byte[] maskedDB = xorBytes(DB, DBMask);
        byte[] seedMask = mgf1.generateMask(maskedDB, digest.length);
        byte[] maskedSeed = xorBytes(seed, seedMask);
        // Final layout is one zero byte, 64 masked seed bytes and 191 masked DB bytes, totalling
        // 256.
        byte[] buffer = new byte[publicKey.getModulus().bitLength() / 8];
        buffer[0] = 0;
        System.arraycopy(maskedSeed, 0, buffer, 1, maskedSeed.length);
        System.arraycopy(maskedDB, 0, buffer, maskedSeed.length + 1, maskedDB.length);
        return buffer;
    }

    /**
     * The result length follows a. If b is shorter, this throws ArrayIndexOutOfBoundsException.
     */
    private static byte[] xorBytes(byte[] a, byte[] b) {
        byte[] result = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            result[i] = (byte) (a[i] ^ b[i]);
        }
        return result;
    }


    /**
     * Any Base64, key-spec or cipher error propagates to the caller. A new key set through
     * setPublicKey applies from the next call.
     */
    public static byte[] encode(byte[] raw) throws Exception {

        byte[] encodedKey = Base64Utils.getFromBASE64(key);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(oaepPad(raw, (RSAPublicKey) publicKey));
    }

    public static void setPublicKey(String publicKey) {
        key = publicKey;
    }

}
