package cn.belrafen.cinema.activity.web;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final SimpleWebActivity activity;

    BackButtonListener(SimpleWebActivity activity) { this.activity = activity; }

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
