/*
 * An OkHttp interceptor that resends the same request while the response is not successful,
 * meaning a status outside 200–299, up to maxRetry extra times. With maxRetry 2 and a server that
 * always answers 500, there are three calls, and the third response is returned.
 */
package com.belrafen.vcinemalibrary.request;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
  * 功能描述：出错后重复请求次数
 */

public class RetryInterceptor implements Interceptor {

    private int retryCount = 0;

    public int maxRetry;//最大重试次数

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The counter is local, so each intercepted request starts its own retry budget from zero.
        int retryCount = 0;

        PkLog.d("retryNum=" + retryCount);
        // An IOException thrown here or in the loop is not retried; it propagates to the caller.
        Response response = chain.proceed(request);
        while (!response.isSuccessful() && retryCount < maxRetry) {
            retryCount ++;
            PkLog.d("retryNum=" + retryCount);
            // The failed response is closed before the next attempt so its connection and body are
            // released.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }

}
