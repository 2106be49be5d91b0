package com.belrafen.vcmessage.lib_message.request;

import android.text.TextUtils;

import com.belrafen.vcmessage.lib_message.entity.BaseEntity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one message-service request. A reply with error_code "0" (or "0000", or none) goes to
 * onSuccess; a reply with another code goes to onError(code, text); a request that got no usable
 * reply goes to onFailed(text).
 */
public abstract class ObserverCallback<T extends BaseEntity> implements Observer<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailed(String errorMessage);

    public abstract void onError(String errorCode, String errorMessage);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        if (value == null) {
            onFailed("返回数据为空");
            return;
        }
        String code = value.error_code;
        if (TextUtils.isEmpty(code) || "0".equals(code) || "0000".equals(code)) {
            onSuccess(value);
        } else {
            String text = !TextUtils.isEmpty(value.error_info) ? value.error_info : value.message;
            onError(code, text);
        }
    }

    @Override
    public void onError(Throwable e) {
        String text;
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            text = "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            text = "连接超时";
        } else {
            text = e == null || e.getMessage() == null ? "请求失败" : e.getMessage();
        }
        onFailed(text);
    }

    @Override
    public void onComplete() {
    }
}
