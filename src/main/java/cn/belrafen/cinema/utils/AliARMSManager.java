package cn.belrafen.cinema.utils;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * The app's side of the crash and performance monitor: it holds the user name reports are
 * tagged with. No monitoring service is connected in this build, so reports stay local (log).
 */
public class AliARMSManager {

    private static final String TAG = "AliARMSManager";
    private static final AliARMSManager INSTANCE = new AliARMSManager();
    private String userNick = "";

    private AliARMSManager() {
    }

    public static AliARMSManager getInstance() {
        return INSTANCE;
    }

    public void updateUserNick(String nick) {
        userNick = nick == null ? "" : nick;
        PkLog.d(TAG, "user nick " + userNick);
    }
}
