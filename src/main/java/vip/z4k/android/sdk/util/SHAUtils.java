package vip.z4k.android.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of a text.
 */
public class SHAUtils {

    /**
     * The digest (algorithm such as "SHA-512") of the UTF-8 bytes of text.
     */
    public static byte[] encrypt(String text, String algorithm) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
