package cn.belrafen.terminal.security;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * API request signatures: HMAC-SHA1 over "&lt;scope&gt;&amp;&lt;action&gt;&amp;&lt;sorted, percent-encoded
 * parameters&gt;", returned as Base64.
 */
public class PumpkinAPISignature {

    private static final String API_SIGN_KEY = "YOUR_API_SIGN_KEY";

    /**
     * Signs with the app's API key; the scope is the request URL.
     */
    public static String apiSignatureV2(String url, ApiSignatureParam param) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        return sign(url, param, API_SIGN_KEY);
    }

    /**
     * Signs with the OAuth token the user holds; the scope is the HTTP method. Without a token there
     * is nothing to sign with and null is returned.
     */
    public static String apiSignatureV3(String httpMethod, ApiSignatureParam param, String appVersion, String token)
            throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        if (token == null || token.isEmpty()) {
            return null;
        }
        if (appVersion != null) {
            param.setAppVersion(appVersion);
        }
        return sign(httpMethod, param, token);
    }

    private static String sign(String scope, ApiSignatureParam param, String secret) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : param.toMap().entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(percentEncode(entry.getKey())).append('=').append(percentEncode(entry.getValue()));
        }
        String stringToSign = percentEncode(scope) + "&" + percentEncode(param.action) + "&" + percentEncode(query.toString());
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((secret + "&").getBytes("UTF-8"), "HmacSHA1"));
        return java.util.Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes("UTF-8")));
    }

    private static String percentEncode(String value) throws UnsupportedEncodingException {
        if (value == null) {
            return "";
        }
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /**
     * The values a signature covers. Setters return this so they can be chained.
     */
    public static class ApiSignatureParam {
        private String action;
        private String format;
        private String userId;
        private String deviceId;
        private String signatureNonce;
        private String timestamp;
        private String apiVersion;
        private String sessionId;
        private String cid;
        private String appVersion;

        public ApiSignatureParam setAction(String action) {
            this.action = action;
            return this;
        }

        public ApiSignatureParam setFormat(String format) {
            this.format = format;
            return this;
        }

        public ApiSignatureParam setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ApiSignatureParam setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public ApiSignatureParam setSignatureNonce(String signatureNonce) {
            this.signatureNonce = signatureNonce;
            return this;
        }

        public ApiSignatureParam setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ApiSignatureParam setApiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public ApiSignatureParam setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public ApiSignatureParam setCid(String cid) {
            this.cid = cid;
            return this;
        }

        public ApiSignatureParam setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        private Map<String, String> toMap() {
            TreeMap<String, String> map = new TreeMap<>();
            map.put("Format", format);
            map.put("UserId", userId);
            map.put("DeviceId", deviceId);
            map.put("SignatureNonce", signatureNonce);
            map.put("Timestamp", timestamp);
            map.put("ApiVersion", apiVersion);
            map.put("SessionId", sessionId);
            map.put("Cid", cid);
            if (appVersion != null) {
                map.put("AppVersion", appVersion);
            }
            return map;
        }
    }
}
