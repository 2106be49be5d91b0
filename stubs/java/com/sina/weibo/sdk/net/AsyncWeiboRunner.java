// Stands in for the Weibo SDK's AsyncWeiboRunner: sends the parameters (as a form for POST, as the
// query for GET) through OkHttp on a background thread and reports to the listener on the main thread.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AsyncWeiboRunner {

    private static OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public AsyncWeiboRunner(Context context) {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        Request.Builder builder = new Request.Builder();
        if ("GET".equalsIgnoreCase(httpMethod)) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(query.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.url(url).method(httpMethod.toUpperCase(java.util.Locale.ROOT), form.build());
        }
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(listener, "HTTP " + response.code() + ": " + text, null);
                        return;
                    }
                    main.post(() -> {
                        if (listener != null) {
                            listener.onComplete(text);
                        }
                    });
                } catch (IOException e) {
                    fail(listener, e.getMessage(), e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(RequestListener listener, String message, Throwable cause) {
        main.post(() -> {
            if (listener != null) {
                listener.onWeiboException(new WeiboException(message, cause));
            }
        });
    }
}
