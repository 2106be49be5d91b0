// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): an error answered by the PDS server.
package com.aliyun.pds.sdk.exception;

public class SDServerException extends Exception {
    public final String erroCode;

    public SDServerException(String erroCode, String message) {
        super(message);
        this.erroCode = erroCode;
    }
}
