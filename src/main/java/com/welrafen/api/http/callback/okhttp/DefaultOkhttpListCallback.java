/*
 * Callback for responses whose content is a JSON array. Once the base class accepts code "0", it
 * parses the raw text into BaseEntity<List<T>>, with T taken from the subclass's type argument. It
 * then dispatches the entity and list through Platform, or reports an error code.
 */
package com.welrafen.api.http.callback.okhttp;

import static com.welrafen.api.http.callback.errorcode.ErrorCodeConstants.REQUEST_FORMAT_ERROR;

import com.google.gson.JsonSyntaxException;
import com.welrafen.api.http.callback.Platform;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.parse.GsonInstance;
import com.welrafen.api.http.callback.parse.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * description: 返回List<T>的一般可用 【最】常用回调
 */
public abstract class DefaultOkhttpListCallback<T> extends BaseOkhttpCallBack<T> {

    public abstract void onRequestSuccess(BaseEntity entity, List<T> t);

    @Override
    protected void onRequestSuccessWithCode0(String response) {
        // Builds the type at runtime: with clazz Foo, listT is List<Foo> and the outer type
        // BaseEntity<List<Foo>>.
        ParameterizedTypeImpl listT = new ParameterizedTypeImpl(List.class, new Class[]{clazz});
        ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(BaseEntity.class, new Type[]{listT});
        try {
            BaseEntity entity = GsonInstance.getGson().fromJson(response, parameterizedType);

            // A missing or null content reports REQUEST_GET_NULL; an empty array still counts as
            // success.
            if (checkEntityNull(entity.getContent())) {
                return;
            }
            // Both the whole entity and its list are passed, so subclasses can read message or
            // timestamp too.
            Platform.get().execute(() -> onRequestSuccess(entity, (List) entity.getContent()));
        } catch (JsonSyntaxException e) {
            onRequestFailureInner(REQUEST_FORMAT_ERROR);
        }
    }
}
