/*
 * Opens WebViewActivity from the given activity with Constants.PRIVACYPOLICYURL under the extra
 * key "WEB_H5".
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.web.WebViewActivity;

class PrivacyPolicyClickListener implements View.OnClickListener {

    final LoginDialogUtils loginUtils;
    final Activity activity;

    PrivacyPolicyClickListener(LoginDialogUtils loginUtils, Activity activity) {
        this.loginUtils = loginUtils;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Returns without starting the activity whenever ResumeCheckUtil.checkTag reports true for
        // the login helper's tag.
        if (ResumeCheckUtil.checkTag(loginUtils.tag))
            return;

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("WEB_H5", Constants.PRIVACYPOLICYURL);
        activity.startActivity(intent);
    }
}
