/*
 * Turns a decoded BaseEntity or a thrown error into one success or failure callback, run through
 * Platform.get().execute. Subclasses route their Retrofit or RxJava hooks into dealSuccess and
 * dealFailure and implement onRequestSuccess; failures reach the HttpConfig error code listener
 * unless onRequestFailure is overridden without calling super.
 */
package com.welrafen.api.http.callback.retrofit;

import com.welrafen.api.http.callback.Platform;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.config.HttpConfig;
import com.welrafen.api.http.callback.converter.ApiException;

abstract class BaseRetrofitCallback<T> {

    protected abstract void onRequestSuccess(BaseEntity<T> baseResponse, T result);

    /**
     * HttpConfig.Builder.build() must have run first, because the listener is read from a static
     * field and called with no null check.
     */
    protected void onRequestFailure(String errorCode, String error) {
        onErrorCodeArrival(errorCode, error);
    }

    private void onErrorCodeArrival(String errorCode, String error) {
        HttpConfig.getErrorCodeListener().onErrorCodeArrival(errorCode, error);
    }

    /**
     * Code 190410000000 gets a fixed user-facing text; any other code shows the server's own
     * message.
     */
    private String errorMsg(ApiException serverException) {
        String errorCode = serverException.getErrorCode();
        switch (errorCode) {
            case "190410000000"://需要处理的业务异常，统一提示内容
                return "出了点小问题 请稍后再试~";
            default://其它需要服务器返回具体error内容的业务异常，直接展示服务器返回的内容
                return serverException.getMessage();
        }
    }

    /**
     * A null body or null content becomes failure code -2, so onRequestSuccess never receives null
     * content.
     */
    void dealSuccess(BaseEntity<T> response) {
        if (response == null || response.getContent()==null){
            onRequestFailureInner("-2","内容为空");
            return;
        }
        Platform.get().execute(() -> onRequestSuccess(response, response.getContent()));
    }

    /**
     * Any error that is not an ApiException, such as a connection failure, is reported as code -1.
     */
    void dealFailure(Throwable t) {
        if (t instanceof ApiException) {
            ApiException serverException = (ApiException) t;
            String errorCode = serverException.getErrorCode();
            Platform.get().execute(() -> onRequestFailureInner(errorCode, errorMsg(serverException)));
        } else {
            onRequestFailureInner("-1", "服务器连接失败");
        }
    }

    private void onRequestFailureInner(String errorCode, String error) {
        Platform.get().execute(() -> onRequestFailure(errorCode, error));
    }


}
