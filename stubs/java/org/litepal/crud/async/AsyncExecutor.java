// Stands in for LitePal's async executors: runs database work on one background thread, in call order,
// and hands the result to the listener on the main thread (also when listen() comes after the work ended).
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncExecutor<C, R> {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "litepal-async");
        thread.setDaemon(true);
        return thread;
    });
    private static Handler mainHandler;

    private C callback;
    private R result;
    private boolean done;

    protected AsyncExecutor(Callable<R> work, R onError) {
        WORKER.execute(() -> {
            R value;
            try {
                value = work.call();
            } catch (Exception e) {
                Log.e("LitePal", "async database work failed", e);
                value = onError;
            }
            finish(value);
        });
    }

    protected abstract void deliver(C callback, R result);

    protected final synchronized void setCallback(C callback) {
        this.callback = callback;
        if (done) {
            post();
        }
    }

    private synchronized void finish(R value) {
        result = value;
        done = true;
        if (callback != null) {
            post();
        }
    }

    private void post() {
        final C c = callback;
        final R r = result;
        handler().post(() -> deliver(c, r));
    }

    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
