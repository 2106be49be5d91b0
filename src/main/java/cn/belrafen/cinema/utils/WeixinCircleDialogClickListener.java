/*
 * Click handler for the WeChat Moments button of a share dialog: logs "F6" plus the action code,
 * cancels the dialog, then shares through UMShareUtils.shareUrlWithDialog with ShareType.WxCircle.
 * Unlike the friend-share listener, the log entry is written before the dialog is cancelled. All
 * share values are captured in final fields at construction.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import cn.belrafen.cinema.utils.share.ShareType;

/**
 * 微信朋友圈分享按钮的点击事件
 */
final class WeixinCircleDialogClickListener implements View.OnClickListener {

    private final String actionCode;//打点数据后缀
    private final Dialog dialog;
    private final Activity activity;
    private final String linkUrl;
    private final String imgUrl;
    private final String title;
    private final String description;
    private final String pageUrl;
    /**
     * Forwarded unchanged as the last argument of shareUrlWithDialog.
     */
    private final boolean showToastFlag;

    WeixinCircleDialogClickListener(String actionCode, Dialog dialog,
                                    Activity activity,
                                    String linkUrl, String imgUrl, String title, String description, String pageUrl, boolean showToastFlag) {
        this.actionCode = actionCode;
        this.dialog = dialog;
        this.activity = activity;
        this.linkUrl = linkUrl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.description = description;
        this.pageUrl = pageUrl;
        this.showToastFlag = showToastFlag;
    }

    @Override
    public void onClick(View view) {
        //打点分享记录   朋友圈
        VCLogGlobal.getInstance().setActionLog("F6" + actionCode);
        // Runs after the log entry, so any cancel listener on the dialog fires once the click is
        // already recorded.
        dialog.cancel();
        // Only the share type differs from the friend-share call; the other arguments keep the
        // same order.
        UMShareUtils.shareUrlWithDialog(activity, ShareType.WxCircle, linkUrl, imgUrl, title, description, "http://www.wandoujia.com/apps/cn.belrafen.cinema", pageUrl, showToastFlag);
    }

}
