// Stand-in for the Aliyun player SDK's ErrorInfo (not served here): an error reported to
// IPlayer.OnErrorListener. The stand-in player loads nothing and so reports no errors.
package com.aliyun.player.bean;

public class ErrorInfo {

    private ErrorCode code;
    private String msg;
    private String extra;

    public ErrorCode getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtra() {
        return extra;
    }
}
