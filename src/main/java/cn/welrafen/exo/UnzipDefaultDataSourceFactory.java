package cn.welrafen.exo;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Data sources for local and asset addresses, made for the given user agent. (The ExoPlayer in
 * this build reads no data, so the factory only holds what its data sources are made with.)
 */
public class UnzipDefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    public UnzipDefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    public Context getContext() {
        return context;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
