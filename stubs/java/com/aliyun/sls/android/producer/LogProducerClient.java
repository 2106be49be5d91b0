// Stand-in for the Aliyun SLS Android SDK (log service producer): logs are accepted (the
// interceptor still fills each one) and dropped, since the log service cannot be reached here.
package com.aliyun.sls.android.producer;

public class LogProducerClient {
    /** Called on each log before it is added. */
    public interface AddLogInterceptor {
        void addLogInterceptor(Log log);
    }

    private AddLogInterceptor interceptor;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is null");
        }
    }

    public void setAddLogInterceptor(AddLogInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public LogProducerResult addLog(Log log, int flush) {
        if (interceptor != null) {
            interceptor.addLogInterceptor(log);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}
