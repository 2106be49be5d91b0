// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, libammsdk): makes the link to the WeChat client. WeChat is not
// installed here: the link registers nothing and reports not installed. A callback intent (what the
// WeChat client sends the app's wxapi activities) is handed on: the extra "wx_command" names a
// request to show a message (4, its ext in "wx_message_ext") or a payment's answer (5, its code in
// "wx_err_code", the order's ext data in "wx_ext_data").
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelpay.PayResp;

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
            int command = intent == null ? 0 : intent.getIntExtra("wx_command", 0);
            if (command == 4) {
                ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                req.message = new WXMediaMessage();
                req.message.messageExt = intent.getStringExtra("wx_message_ext");
                handler.onReq(req);
                return true;
            }
            if (command == 5) {
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.extData = intent.getStringExtra("wx_ext_data");
                handler.onResp(resp);
                return true;
            }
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
