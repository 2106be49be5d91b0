// Stand-in for the Aliyun SLS Android SDK (log service producer): a producer that cannot be built.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
