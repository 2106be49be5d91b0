/*
 * Calls the page's closePay() JavaScript function by loading a javascript: URL into the activity's
 * web view, which has to happen on the UI thread.
 */
package cn.belrafen.cinema.activity.web;

class ClosePayRunnable2 implements Runnable {
    final InternationalPayTipActivity.JsBridge wrapper;

    ClosePayRunnable2(InternationalPayTipActivity.JsBridge wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.activity.webView.loadUrl("javascript:closePay();");

    }
}
