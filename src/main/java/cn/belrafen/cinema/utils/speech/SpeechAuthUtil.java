package cn.belrafen.cinema.utils.speech;

/**
 * Credentials of the speech SDK, handed out by the server (sdk_params) and read when the
 * recognizer engine is set up.
 */
public class SpeechAuthUtil {

    public static String appId = "";

    public static String jwtToken = "";

    /** ASR cluster; empty leaves the engine's own choice. */
    public static String speechCluster = "";

    public static void setAppId(String id) {
        appId = id == null ? "" : id;
    }

    public static void setJwtToken(String token) {
        jwtToken = token == null ? "" : token;
    }
}
