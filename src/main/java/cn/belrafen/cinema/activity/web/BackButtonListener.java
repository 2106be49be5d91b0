/*
 * Click handler for a back button that steps back through the web view's history first and falls
 * back to the activity's own back handling only when no earlier page remains.
 */
package cn.belrafen.cinema.activity.web;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final Activity_Activity activity;

    BackButtonListener(Activity_Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (
            activity.webView.canGoBack()
        ) {
            activity.webView.goBack();
        } else {
            activity.onBackPressed();
        }
    }
}
