/*
 * Click handler that opens the terms-of-service page in WebViewActivity, passing
 * Constants.TERMOFSERVICEURL under the "WEB_H5" extra.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.web.WebViewActivity;

class TermsOfServiceClickListener implements View.OnClickListener {
    final LoginDialogUtils loginDialogUtils;
    final Activity activity;

    TermsOfServiceClickListener(LoginDialogUtils loginDialogUtils, Activity activity) {
        this.loginDialogUtils = loginDialogUtils;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The page opens only when ResumeCheckUtil.checkTag returns false for the login dialog's
        // tag. On true, the click does nothing.
        if (!ResumeCheckUtil.checkTag(loginDialogUtils.tag)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("WEB_H5", Constants.TERMOFSERVICEURL);
            activity.startActivity(intent);

        }
    }
}
