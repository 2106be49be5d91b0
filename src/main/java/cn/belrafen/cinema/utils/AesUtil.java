package cn.belrafen.cinema.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.belrafen.cinema.network.ParamsInterceptor;

/**
 * Encrypts request bodies for the API (ParamsInterceptor): AES/CBC/PKCS5, Base64 text, with the
 * KEY and IV that ParamsInterceptor declares for it, each as UTF-8 bytes cut or zero-padded to 16.
 */
public class AesUtil {

    public static String encrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(bytes16(ParamsInterceptor.KEY), "AES"),
                new IvParameterSpec(bytes16(ParamsInterceptor.IV)));
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }

    private static byte[] bytes16(String text) {
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }
}
