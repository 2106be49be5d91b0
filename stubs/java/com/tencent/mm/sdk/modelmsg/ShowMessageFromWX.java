// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, libammsdk): WeChat asking the app to show a message (type 4).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class ShowMessageFromWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public boolean checkArgs() {
            return message != null;
        }
    }
}
