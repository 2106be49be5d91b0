package vip.z4k.android.sdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encoding helpers of the SDK.
 */
public class Base64Utils {

    /**
     * The text escaped (UTF-8, percent-encoded) so it can be a query parameter value.
     */
    public static String urlEscape(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * The bytes of a Base64 text (line breaks allowed).
     */
    public static byte[] getFromBASE64(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
