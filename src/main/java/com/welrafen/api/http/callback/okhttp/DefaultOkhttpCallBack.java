/*
 * Turns a success reply body into a BaseEntity whose content type is the field clazz, then passes
 * the wrapper and its content to the subclass's onRequestSuccess through Platform's executor;
 * malformed JSON becomes a format-error failure instead.
 */
package com.welrafen.api.http.callback.okhttp;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.welrafen.api.http.callback.Platform;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.errorcode.ErrorCodeConstants;
import com.welrafen.api.http.callback.parse.GsonInstance;
import com.welrafen.api.http.callback.parse.ParameterizedTypeImpl;

import java.lang.reflect.ParameterizedType;

public abstract class DefaultOkhttpCallBack<T> extends BaseOkhttpCallBack<T> {

    @Override
    protected void onRequestSuccessWithCode0(final String realResult) {
        // T is erased at runtime, so the BaseEntity<clazz> type is built by hand for Gson to fill
        // content with the right class.
        final ParameterizedType type = new ParameterizedTypeImpl(BaseEntity.class, new Class[]{clazz});
        try {
            final BaseEntity<T> entity = GsonInstance.getGson().fromJson(realResult, type);
            // When checkEntityNull returns true, onRequestSuccess is not called.
            if (checkEntityNull(entity.getContent())) return;
            Platform.get().execute(() -> onRequestSuccess(entity, entity.getContent()));
        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors are caught here; any other exception propagates to the
            // caller.
            onRequestFailureInner(ErrorCodeConstants.REQUEST_FORMAT_ERROR);
        }
    }

    public abstract void onRequestSuccess(BaseEntity entity, @NonNull T entityContent);

}
