// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): why a transfer ended.
package com.aliyun.pds.sdk;

public class SDErrorInfo {
    public final SDTransferError code;
    public final String message;
    public final Exception exception;

    public SDErrorInfo(SDTransferError code, String message, Exception exception) {
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "SDErrorInfo{" + code + ", " + message + "}";
    }
}
