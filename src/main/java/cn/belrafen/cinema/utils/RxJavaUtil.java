/*
 * Throttles clicks: bindViewClick replaces the view's click listener with one that emits into an
 * Observable, and throttleFirst passes only the first click in each 500 ms window.
 */
package cn.belrafen.cinema.utils;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.concurrent.TimeUnit;

public class RxJavaUtil {
    public static void bindViewClick(View view, View.OnClickListener listener) {
        // For clicks at 0, 200 and 600 ms, only the 200 ms click is dropped; errors are just
        // printed.
        Observable
                .<View>create(emitter -> bindClickEmitter(view, emitter))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(listener::onClick, Throwable::printStackTrace);
    }

    private static void emitClick(ObservableEmitter emitter, View view, View v) {
        if (!emitter.isDisposed()) {
            emitter.onNext(view);
        }
    }

    private static void bindClickEmitter(View view, ObservableEmitter e) throws Exception {
        view.setOnClickListener(v -> RxJavaUtil.emitClick(e, view, v));
    }
}
