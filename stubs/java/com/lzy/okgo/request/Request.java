// Stands in for OkGo 3's request builders: url, query/form parameters, headers and the client to run on,
// asynchronously on OkHttp; a non-2xx status or a failure reaches the callback's onError, all on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class Request<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private OkHttpClient client;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** The OkHttp client this request runs on, instead of OkGo's own. */
    public Request<T> client(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public Request<T> headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(headers.build());
        if ("GET".equals(method)) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(query.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.url(url).method(method, form.build());
        }
        (client != null ? client : OkGo.client()).newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(Response.<T>error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                int code = raw.code();
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + code + " " + raw.message());
                    }
                    T body = callback.convertResponse(raw);
                    MAIN.post(() -> callback.onSuccess(Response.success(body)));
                } catch (Throwable t) {
                    MAIN.post(() -> callback.onError(Response.<T>error(code, t)));
                } finally {
                    raw.close();
                }
            }
        });
    }
}
