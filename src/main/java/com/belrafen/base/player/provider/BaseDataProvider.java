package com.belrafen.base.player.provider;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belrafen.base.player.entity.DataSource;

/**
 * Tells the provider listener, on the main thread, how getting the data goes.
 */
public abstract class BaseDataProvider implements IDataProvider {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnProviderListener onProviderListener;

    @Override
    public final void setOnProviderListener(OnProviderListener listener) {
        this.onProviderListener = listener;
    }

    protected final void onProviderDataStart() {
        post(() -> {
            if (onProviderListener != null) {
                onProviderListener.onProviderDataStart();
            }
        });
    }

    protected final void onProviderMediaDataSuccess(DataSource dataSource) {
        post(() -> {
            if (onProviderListener != null) {
                onProviderListener.onProviderMediaDataSuccess(dataSource);
            }
        });
    }

    protected final void onProviderMediaDataError(Bundle bundle) {
        post(() -> {
            if (onProviderListener != null) {
                onProviderListener.onProviderError(PROVIDER_CODE_DATA_ERROR, bundle);
            }
        });
    }

    private void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
