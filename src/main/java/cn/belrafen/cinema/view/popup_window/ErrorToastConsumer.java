/*
 * Error handler for RxJava streams: it prints the throwable's stack trace and shows a fixed
 * payment-failed toast for 2000 ms, whatever the error.
 */
package cn.belrafen.cinema.view.popup_window;

import cn.belrafen.cinema.utils.ToastUtil;

import io.reactivex.functions.Consumer;

final class ErrorToastConsumer<T> implements Consumer<Throwable> {
    public static final ErrorToastConsumer INSTANCE = new ErrorToastConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable th) {
        th.printStackTrace();
        ToastUtil.showToast("支付失败", 2000);
    }
}
