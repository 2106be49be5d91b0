/*
 * WeChat friend share button: calls UMShareUtils.shareLinkPage with ShareType.Wechat, then logs
 * action "FX1". It matches the Moments variant except for the share type and the log code.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import cn.belrafen.cinema.utils.share.ShareType;

/**
 * 分享微信按钮的点击事件
 */
final class WeixinShareClickListener2 implements View.OnClickListener {
    private final Activity activity;
    private final String movieName;
    private final String linkUrl;
    private final String imgUrl;
    private final String title;

    WeixinShareClickListener2(Activity activity, String movieName, String linkUrl, String imgUrl, String title) {
        this.activity = activity;
        this.movieName = movieName;
        this.linkUrl = linkUrl;
        this.imgUrl = imgUrl;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // The share call comes first, so an exception thrown from it would skip the log entry
        // below.
        UMShareUtils.shareLinkPage(activity, movieName, linkUrl, imgUrl, title, ShareType.Wechat);
        VCLogGlobal.getInstance().setActionLog("FX1");
    }
}
