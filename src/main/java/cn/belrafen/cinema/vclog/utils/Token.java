package cn.belrafen.cinema.vclog.utils;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The token the log server checks: the time (ms, on the server's clock) and the MD5 of the log
 * key followed by that time, joined by "_".
 */
public class Token {

    private static final String LOG_TOKEN_KEY = "YOUR_LOG_TOKEN_KEY";

    /**
     * A token for now, on the server's clock.
     */
    public static String getToken() {
        return getToken(VCLogGlobal.getInstance().getServerTimeStamp());
    }

    public static String getToken(long timestamp) {
        return timestamp + "_" + md5(LOG_TOKEN_KEY + timestamp);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
