/*
 * Chrome client that copies each page title the web view reports into the activity's title view;
 * progress events go to the default handler unchanged.
 */
package cn.belrafen.cinema.activity.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeTitleClient extends WebChromeClient {
    final Activity_Activity activity;

    WebChromeTitleClient(Activity_Activity activity) { this.activity = activity; }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null titles are skipped so the title already shown stays.
        if (title != null) {
            activity.titleView.setText(title);
        }
    }
}
