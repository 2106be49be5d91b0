// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, libammsdk): sending a message to WeChat; Resp is its answer (type 2).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {
    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 2;
        }

        @Override
        public boolean checkArgs() {
            return true;
        }
    }
}
