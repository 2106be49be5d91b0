/*
 * Adapts a Retrofit Callback to the shared handling: a non-2xx response has a null body, which
 * dealSuccess reports as failure -2, and transport errors go to dealFailure.
 */
package com.welrafen.api.http.callback.retrofit;

import com.welrafen.api.http.callback.base.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DefaultCallBack<T> extends BaseRetrofitCallback<T> implements Callback<BaseEntity<T>> {
    @Override
    public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
        dealSuccess(response.body());
    }

    @Override
    public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
        dealFailure(t);
    }
}
