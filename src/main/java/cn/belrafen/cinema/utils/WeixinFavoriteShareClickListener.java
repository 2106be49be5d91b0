/*
 * Shares a comment link with ShareType.WxCollect. It logs the share target, cancels the share
 * dialog, and then calls UMShareUtils.shareCommentLink with the title, content, image, link and
 * thumbnail stored at construction.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import cn.belrafen.cinema.utils.share.ShareType;

final class WeixinFavoriteShareClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;
    final String title;
    final String content;
    final String imageUrl;
    final String linkUrl;
    final String thumbUrl;

    WeixinFavoriteShareClickListener(Dialog dialog, Activity activity, String title, String content, String imageUrl, String linkUrl, String thumbUrl) {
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
        VCLogGlobal.getInstance().setActionLog("YP2",
                "WEIXIN_FAVORITE"
        );
        // The dialog is closed before the share call starts, so it is already gone even if sharing
        // throws.
        dialog.cancel();
        UMShareUtils.shareCommentLink(activity, title, content, imageUrl, linkUrl, thumbUrl, ShareType.WxCollect);
    }
}
