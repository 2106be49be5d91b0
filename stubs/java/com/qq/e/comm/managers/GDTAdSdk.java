// Stand-in for Tencent's ad SDK (com.qq.e): the SDK starts and serves no ad.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
