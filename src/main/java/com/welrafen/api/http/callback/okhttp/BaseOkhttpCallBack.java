/*
 * Base OkHttp callback that turns every response into a success or an error code. onResponse reads
 * the body, parses it into BaseResponseEntity, and checks error_code. Code "0" hands the raw text
 * to onRequestSuccessWithCode0, which subclasses use to parse the typed payload. Anything else
 * goes through onRequestFailureInner, which logs with the URL and dispatches onRequestFailure
 * through Platform.
 */
package com.welrafen.api.http.callback.okhttp;

import static com.welrafen.api.http.callback.errorcode.ErrorCodeConstants.CONNECT_ERROR;
import static com.welrafen.api.http.callback.errorcode.ErrorCodeConstants.REQUEST_FORMAT_ERROR;
import static com.welrafen.api.http.callback.errorcode.ErrorCodeConstants.REQUEST_GET_NULL;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.welrafen.api.http.callback.Platform;
import com.welrafen.api.http.callback.base.BaseResponseEntity;
import com.welrafen.api.http.callback.parse.GsonInstance;
import com.welrafen.api.utils.LogUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * description:okhttp Callback回调。基类 -- 统一错误处理
 * 其他工具类模块使用
 */
public abstract class BaseOkhttpCallBack<T> implements Callback {
    private static final String TAG = "BaseOkhttpCallBack";
    @Nullable
    protected String url;

    //拿T的类型
    protected Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    /**
     * Exact match on "0"; the code must not be null.
     */
    public static boolean isRightCode(String code) {
        return code.equals("0");
    }

    /**
     * Returns true after already reporting REQUEST_GET_NULL, so callers just return.
     */
    protected boolean checkEntityNull(Object t) {
        if (t == null) {
            onRequestFailureInner(REQUEST_GET_NULL);
            return true;
        }
        return false;
    }

    @Nullable
    public String getUrl() {
        return url != null ? url : "";
    }

    //Callback接口
    @Override
    public void onFailure(Call call, IOException e) {
        // Failures whose text contains "closed" end silently, with no onRequestFailure call.
        if (e.toString().contains("closed")) {
            return;
        }
        onRequestFailureInner(CONNECT_ERROR);
    }

    /**
     * Each failure path funnels here so logging and dispatch through Platform happen in one place.
     */
    protected void onRequestFailureInner(String code) {
        LogUtil.d(TAG, "onRequestFailureInner: " + code + "\n" + getUrl());
        Platform.get().execute(() -> onRequestFailure(code));
    }

    /**
     * No-op by default; subclasses override it to react to errors.
     */
    protected void onRequestFailure(String errorCode) {
    }

    protected abstract void onRequestSuccessWithCode0(String response);

    //Callback接口
    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // The body is consumed here; the raw string is passed on so subclasses can parse it again
        // with the full generic type.
        String s = response.body().string();
        BaseResponseEntity entity;
        try {
            entity = GsonInstance.getGson().fromJson(s, BaseResponseEntity.class);
        } catch (JsonParseException e) {
            onRequestFailureInner(REQUEST_FORMAT_ERROR);
            return;
        }
        if (checkEntityNull(entity)) {
            return;
        }

        // Trace: error_code "0" gives success; "25009" gives onRequestFailure("25009"); a missing
        // field gives REQUEST_GET_NULL.
        if (entity.getError_code() == null) {
            onRequestFailureInner(REQUEST_GET_NULL);
        } else if (isRightCode(entity.getError_code())) {
            onRequestSuccessWithCode0(s);
        } else {
            onRequestFailureInner(entity.getError_code());
        }
    }

    /**
     * Returns this so it can be chained into enqueue.
     */
    public BaseOkhttpCallBack<T> setUrl(@NonNull String url) {
        this.url = url;
        return this;
    }

}
