/*
 * Shares a link by text message: builds a message from the share text, a localized prompt string
 * and the link, opens it through IntentUtil.sendSMS, then logs action "FX4".
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * 分享文字点击事件
 */
final class ShareTextClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String shareText;
    private final String linkUrl;

    ShareTextClickListener(Activity activity, String shareText, String linkUrl) {
        this.activity = activity;
        this.shareText = shareText;
        this.linkUrl = linkUrl;
    }

    @Override
    public void onClick(View view) {
        // Message shape is shareText, a comma, the prompt, then the link between > and <; for text
        // "Hi", prompt P and link L it gives "Hi,P>L<".
        IntentUtil.INSTANCE.sendSMS(activity, shareText + "," + activity.getResources().getString(R.string.please_click_if_receive) + ">" + linkUrl + "<");
        VCLogGlobal.getInstance().setActionLog("FX4");
    }
}
