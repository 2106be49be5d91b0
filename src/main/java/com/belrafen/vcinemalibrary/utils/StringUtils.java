package com.belrafen.vcinemalibrary.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * String checks, URL encoding, count texts and the API request signature.
 */
public class StringUtils {

    private static final String CHINESE_DIGITS = "零一二三四五六七八九";

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim());
    }

    public static boolean isNotNull(String text) {
        return !isNull(text);
    }

    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * True when the text is one or more decimal digits.
     */
    public static boolean isNum(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /**
     * True when the text holds an emoji or another character outside the basic planes' text
     * ranges.
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean plain = c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                    || (c >= 0x20 && c <= 0xD7FF && !(c >= 0x2600 && c <= 0x27BF))
                    || (c >= 0xE000 && c <= 0xFFFD);
            if (!plain) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps letters, digits and Chinese characters, drops everything else.
     */
    public static String stringFilter(String text) {
        return text == null ? "" : text.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
    }

    /**
     * Turns the escaped line breaks ("\n" written as two characters) of server text into real
     * ones.
     */
    public static String setText(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }

    /**
     * A number in Chinese numerals: 2 gives "二", 10 gives "十", 23 gives "二十三"; from 100 on
     * the digits are written as they are.
     */
    public static String foematInteger(int number) {
        if (number < 0 || number >= 100) {
            return String.valueOf(number);
        }
        if (number < 10) {
            return String.valueOf(CHINESE_DIGITS.charAt(number));
        }
        int tens = number / 10;
        int ones = number % 10;
        return (tens == 1 ? "" : String.valueOf(CHINESE_DIGITS.charAt(tens))) + "十"
                + (ones == 0 ? "" : String.valueOf(CHINESE_DIGITS.charAt(ones)));
    }

    /**
     * A count text one higher; counts written with W (ten thousands) are too coarse to change.
     */
    public static String handleContainsW(String count) {
        return addToCount(count, 1);
    }

    /**
     * A count text one lower (not below 0); counts written with W are left as they are.
     */
    public static String handleMinusContainsW(String count) {
        return addToCount(count, -1);
    }

    private static String addToCount(String count, int delta) {
        if (count != null && (count.contains("W") || count.contains("w"))) {
            return count;
        }
        int value = isNum(count) ? Integer.parseInt(count) : 0;
        return String.valueOf(Math.max(0, value + delta));
    }

    public static String UrlEncoder(String text) {
        return encodeUtf8(text);
    }

    public static String setEncoderText(String text) {
        return encodeUtf8(text);
    }

    public static String getEncodeUTF8AsStr(String text) {
        return encodeUtf8(text);
    }

    private static String encodeUtf8(String text) {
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
     * A fresh random nonce for a signed request.
     */
    public static String genNonceStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Signs an API request: HMAC-SHA1 (key: secret + "&") over
     * "METHOD&encoded(path)&encoded(sorted query of the signed fields and data)", in Base64.
     */
    public static String apiSignature(String httpMethod, String path, String format, String userId,
                                      String nonceStr, String appVersion, String secret, long timestamp,
                                      Map<String, String> data)
            throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        TreeMap<String, String> params = new TreeMap<>();
        if (data != null) {
            params.putAll(data);
        }
        params.put("Format", format);
        params.put("UserId", userId);
        params.put("SignatureNonce", nonceStr);
        params.put("AppVersion", appVersion);
        params.put("Timestamp", String.valueOf(timestamp));
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(percentEncode(entry.getKey())).append('=').append(percentEncode(entry.getValue()));
        }
        String stringToSign = httpMethod + "&" + percentEncode(path) + "&" + percentEncode(query.toString());
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((secret + "&").getBytes("UTF-8"), "HmacSHA1"));
        byte[] signature = mac.doFinal(stringToSign.getBytes("UTF-8"));
        return Base64.encodeToString(signature, Base64.NO_WRAP);
    }

    private static String percentEncode(String value) throws UnsupportedEncodingException {
        if (value == null) {
            return "";
        }
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
