/*
 * Keeps every navigation inside the activity's web view and sets the title view from the finished
 * page's title.
 */
package cn.belrafen.cinema.activity.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final Activity_Activity activity;

    WebPageClient(Activity_Activity activity) { this.activity = activity; }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        String strTitle = view.getTitle();

        if (strTitle != null) {
            activity.titleView.setText(strTitle);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView not to handle the URL itself; loading it here keeps
        // every scheme inside this web view.
        activity.webView.loadUrl(url);
        return true;
    }
}
