/*
 * Implements an OkHttp interceptor that times each request and reports slow or timed-out ones
 * through the shared logger. intercept records the start time, passes the request down the chain
 * and then gives the URL and status code to reportIfSlow. reportIfSlow computes the elapsed
 * milliseconds and calls reportTimeout for requests over one second or for timeouts. reportTimeout
 * packs the values into a UserActionLoggerEntity and sends it.
 */
package cn.belrafen.cinema.utils;

import com.belrafen.pumpkin_log.LoggerGlobal;
import com.valtarel.sdk.base.logger.entity.UserActionLoggerEntity;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述：此类用于收集每个请求接口耗时
 */
public class HttpLogCollectInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        long nanoTime = System.nanoTime();//开始
        Request request = chain.request();
        Response proceed;
        try {
            proceed = chain.proceed(chain.request());
        } catch (Exception exception) {
            //在超时的情况下进行日志收集
            if (exception instanceof SocketTimeoutException) {
                // No response exists here, so -1 is passed as the code and isTime forces a report
                // whatever the elapsed time; the exception is still rethrown afterwards.
                reportIfSlow(nanoTime, request, -1,true);
            }
            throw exception;
        }
        //在接口耗时大于一秒的情况下，进行收集
        reportIfSlow(nanoTime, request, proceed.code(),false);
        return proceed;
    }

    //此方法用于上传接口请求的耗时，对大于1秒的请求或者是请求超时的情况，进行上传
    private void reportIfSlow(long nanoTime, Request request, int code,boolean isTime) {
        // System.nanoTime is monotonic, so changes to the wall clock during the call do not affect
        // the measured time.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanoTime);
        // The comparison is strict: a request taking exactly 1000 ms is not reported, while one
        // taking 1001 ms is.
        if (tookMs > 1000 || isTime) {//二次判断、只处理请求时间大于1秒的或者是超时的情况
            final String url = request.url().toString();
            reportTimeout(tookMs, url, code);
        }
    }

    //将对应的请求的日志打印日志
    private void reportTimeout(long tookMs, String url, int code) {
        PkLog.d("pk_dev", "上传接口请求超时日志" + "   url：" + url + "---" + "code：" + code + "---" + "tookMs：" + tookMs);
        UserActionLoggerEntity entity = new UserActionLoggerEntity(String.valueOf(tookMs), "");
        // The entity's fields carry these values: the duration goes in the first constructor
        // argument, the status code in logRecordTime and the URL in actionEndTime.
        entity.setLogRecordTime(String.valueOf(code));
        entity.setActionEndTime(url);
        entity.setActionStatus("");
        entity.setActionPosition("");
        LoggerGlobal.INSTANCE.sendInterfaceLogger(entity);
    }
}
