// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, libammsdk): makes the link to the WeChat client. WeChat is not
// installed here: the link registers nothing, reports not installed, and no intent carries a
// WeChat callback.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    private static final IWXAPI NOT_INSTALLED = new IWXAPI() {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    };

    public static IWXAPI createWXAPI(Context context, String appId) {
        return NOT_INSTALLED;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return NOT_INSTALLED;
    }
}
