// Stand-in for the Aliyun SLS Android SDK (log service producer): results of adding or sending logs.
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK(0),
    LOG_PRODUCER_SEND_NETWORK_ERROR(1),
    LOG_PRODUCER_SEND_UNAUTHORIZED(2),
    LOG_PRODUCER_SEND_SERVER_ERROR(3);

    private final int code;

    LogProducerResult(int code) {
        this.code = code;
    }

    /** The result with this code, or null for a code not listed. */
    public static LogProducerResult fromInt(int code) {
        for (LogProducerResult r : values()) {
            if (r.code == code) {
                return r;
            }
        }
        return null;
    }

    public boolean isLogProducerResultOk() {
        return this == LOG_PRODUCER_OK;
    }
}
