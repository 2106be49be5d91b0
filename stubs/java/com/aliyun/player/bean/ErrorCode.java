// Stand-in for the Aliyun player SDK's ErrorCode (not served here): the error code the app tells
// apart (an expired play URL answered with HTTP 403).
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_NETWORK_HTTP_403(403);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
