/*
 * Title-bar activity that hosts a PumpkinBaseWebView from activity_webview. initView binds the web
 * view, which becomes the view the state view wraps. Retry clicks show and dismiss the loading
 * dialog and call the subclass's loadUrl again. Swipe-back and the screen-projection button are
 * turned off.
 */
package cn.belrafen.cinema.activity.base;

import android.view.View;

import cn.belrafen.cinema.R;

import com.belrafen.base.library.web_view.PumpkinBaseWebView;

public abstract class BaseWebViewActivity extends BaseTitleActivity {
    public static final String TAG = BaseWebViewActivity.class.getSimpleName();

    public PumpkinBaseWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn() {
        return false;
    }

    @Override
    protected View getStateViewRetryView() {
        // mWebView is set in initView, which BaseTitleActivity runs before initStateView, so the
        // state view wraps the web view rather than the whole content.
        return mWebView;
    }

    @Override
    public void initView() {
        // Binding happens through rebuildWebView so subclasses can override how the web view is
        // set up.
        rebuildWebView();
    }

    protected abstract void loadUrl();

    protected void rebuildWebView() {
        mWebView = (PumpkinBaseWebView) findViewById(R.id.webview);
        // Sets the web view's background to main_color.
        mWebView.setBackgroundColor(getResources().getColor(R.color.main_color));
    }


    @Override
    protected boolean isNeedRetryLoading(){
        // Turns on the dialog handling in BaseTitleActivity's retry listener.
        return true;
    }

    @Override
    protected void retry() {
        // A retry click reloads the page through the subclass's loadUrl.
        loadUrl();
    }

    /** The page's web view, which the pay-success page gets from the pay pages. */
    public PumpkinBaseWebView getWebView() {
        return mWebView;
    }
}
