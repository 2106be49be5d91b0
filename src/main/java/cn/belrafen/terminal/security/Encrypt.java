package cn.belrafen.terminal.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts log uploads with AES/CBC/PKCS5Padding. The 16-byte key and IV are the MD5 digests of the
 * configured secrets.
 */
public class Encrypt {

    private static final String LOG_KEY = "YOUR_LOG_AES_KEY";
    private static final String LOG_IV = "YOUR_LOG_AES_IV";

    /**
     * Returns the encrypted bytes; null input or a failure gives an empty array.
     */
    public static byte[] encryptionLogInfoByByte(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(LOG_KEY), "AES"),
                    new IvParameterSpec(md5(LOG_IV)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
