/*
 * Handles the reply to the about-us request for AboutActivity. A non-empty URL in the reply's
 * content is loaded into the activity's WebView and the state view switches to its content. An
 * empty URL, a server failure or a network error each dismiss the progress dialog and show the
 * retry state.
 */
package cn.belrafen.cinema.activity.setting;

import cn.belrafen.cinema.entity.ContactUsEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

class AboutMeCallback extends ObserverCallback<ContactUsEntity> {
    final AboutActivity activity;

    AboutMeCallback(AboutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(ContactUsEntity entity) {
        PkLog.d(activity.TAG, "---about me success--->" + entity.toString());
        String url = entity.getContent().getUrl();
        if (!url.equals("")) {
            activity.mWebView.loadUrl(url);
            activity.stateView.showContent();
        } else {
            activity.dismissProgressDialog();
            activity.stateView.showRetry();
        }
    }

    @Override
    public void onFailed(String errMsg) {
        activity.dismissProgressDialog();
        activity.stateView.showRetry();
    }

    @Override
    public void onNetError(String errMsg) {
        activity.dismissProgressDialog();
        activity.stateView.showRetry();
    }
}
