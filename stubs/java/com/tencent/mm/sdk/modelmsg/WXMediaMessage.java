// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, libammsdk): a message shown in WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String messageExt;
}
