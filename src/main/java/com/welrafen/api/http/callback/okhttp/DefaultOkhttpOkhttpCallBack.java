/*
 * Callback for responses whose content is a single object. Once the base class accepts code "0",
 * it parses the raw text into BaseEntity<T>, with T from the subclass's type argument. It
 * dispatches a non-null content through Platform, or reports REQUEST_GET_NULL or
 * REQUEST_FORMAT_ERROR.
 */
package com.welrafen.api.http.callback.okhttp;

import static com.welrafen.api.http.callback.errorcode.ErrorCodeConstants.REQUEST_FORMAT_ERROR;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.welrafen.api.http.callback.Platform;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.parse.GsonInstance;
import com.welrafen.api.http.callback.parse.ParameterizedTypeImpl;

/**
 * description: 比较标准的逻辑回调
 * <pre>
 *   新增的业务代码继承该类
 * </pre>
 */
public abstract class DefaultOkhttpOkhttpCallBack<T> extends BaseOkhttpCallBack<T> {

    public abstract void onRequestSuccess(BaseEntity entity, @NonNull T t);

    @Override
    protected void onRequestSuccessWithCode0(String response) {
        // With clazz Foo this describes BaseEntity<Foo>, so Gson builds Foo objects rather than
        // maps.
        ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(BaseEntity.class, new Class[]{clazz});
        try {
            BaseEntity<T> entity = GsonInstance.getGson().fromJson(response, parameterizedType);
            // The null check is what lets onRequestSuccess declare t as @NonNull.
            if (checkEntityNull(entity.getContent())) {
                return;
            }
            // Success runs through Platform, the same dispatcher used for failures.
            Platform.get().execute(() -> onRequestSuccess(entity, entity.getContent()));
        } catch (JsonSyntaxException e) {
            onRequestFailureInner(REQUEST_FORMAT_ERROR);
        }
    }
}
