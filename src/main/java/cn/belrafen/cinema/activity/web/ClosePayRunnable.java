/*
 * Runnable that calls the page's closePay function by loading a javascript: URL into
 * PayWebActivity's web view, so it must run on the UI thread.
 */
package cn.belrafen.cinema.activity.web;

/**
 * 关闭支付调用JS Runnable
 */
class ClosePayRunnable implements Runnable {

    final PayWebActivity.PayJsCallback webJsCallback;

    ClosePayRunnable(PayWebActivity.PayJsCallback webJsCallback) {
        this.webJsCallback = webJsCallback;
    }

    @Override
    public void run() {
        webJsCallback.payWebActivity.mWebView.loadUrl("javascript:closePay();");
    }

}
