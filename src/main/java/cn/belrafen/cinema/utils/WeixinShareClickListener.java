/*
 * Shares a comment link with ShareType.Wechat. It cancels the share dialog, logs the share target,
 * and then calls UMShareUtils.shareCommentLink with the title, content, image, link and thumbnail
 * stored at construction.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import cn.belrafen.cinema.utils.share.ShareType;

final class WeixinShareClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;
    final String title;
    final String content;
    final String imageUrl;
    final String linkUrl;
    final String thumbUrl;

    WeixinShareClickListener(Dialog dialog, Activity activity, String title, String content, String imageUrl, String linkUrl, String thumbUrl) {
        this.dialog = dialog;
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.thumbUrl = thumbUrl;

    }

    @Override
    public void onClick(View v) {
        // Here the dialog is cancelled before logging, the reverse of the circle and favorite
        // listeners, but it is still closed before the share call.
        dialog.cancel();
        VCLogGlobal.getInstance().setActionLog("YP2",
                "WEIXIN"
        );

        UMShareUtils.shareCommentLink(activity, title, content, imageUrl, linkUrl, thumbUrl, ShareType.Wechat);
    }
}
