// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, libammsdk): a request WeChat sends to the app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public abstract boolean checkArgs();
}
