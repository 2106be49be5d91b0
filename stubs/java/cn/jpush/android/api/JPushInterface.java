// Stand-in for the JPush SDK (cn.jpush.android.api): the push channel cannot be had here, so the
// device never registers and has no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
