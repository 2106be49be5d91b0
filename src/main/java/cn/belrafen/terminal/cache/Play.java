package cn.belrafen.terminal.cache;

import java.net.URI;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Turns a catalogue address into the address the player fetches: the address gets the CDN's
 * anti-hotlinking key (auth_key = expiry-rand-uid-md5(path-expiry-rand-uid-key)), valid for
 * {@link #AUTH_VALID_SECONDS} from the given server time, and is reported with the delivery it goes
 * through.
 */
public class Play {

    private static final String CDN_AUTH_KEY = "YOUR_CDN_AUTH_KEY";
    private static final long AUTH_VALID_SECONDS = 12 * 60 * 60;

    /**
     * @param url          the address to play
     * @param serverTimeMs the server-verified time, in milliseconds
     * @param aliPcdn      the Ali PCDN network may be used
     * @param xunleiP2p    the Xunlei P2P network may be used
     * @param titanP2p     the Titan P2P network may be used
     * @return "play_url" (String) and "play_type" ({@link PlayType})
     */
    public static Map<String, Object> getPlayUrl(String url, long serverTimeMs, boolean aliPcdn,
                                                 boolean xunleiP2p, boolean titanP2p) throws Exception {
        Map<String, Object> result = new HashMap<>();
        result.put("play_url", sign(url, serverTimeMs));
        // A catalogue address carries no P2P assignment, so it plays from the CDN whatever the
        // networks allowed.
        result.put("play_type", PlayType.NORMAL);
        return result;
    }

    private static String sign(String url, long serverTimeMs) throws Exception {
        if (url == null || url.contains("auth_key=")) {
            return url;
        }
        URI uri = new URI(url);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        long expiry = serverTimeMs / 1000 + AUTH_VALID_SECONDS;
        String rand = UUID.randomUUID().toString().replace("-", "");
        String uid = "0";
        String hash = md5Hex(path + "-" + expiry + "-" + rand + "-" + uid + "-" + CDN_AUTH_KEY);
        String authKey = "auth_key=" + expiry + "-" + rand + "-" + uid + "-" + hash;
        int fragment = url.indexOf('#');
        String base = fragment < 0 ? url : url.substring(0, fragment);
        String tail = fragment < 0 ? "" : url.substring(fragment);
        return base + (uri.getRawQuery() == null ? "?" : "&") + authKey + tail;
    }

    private static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
