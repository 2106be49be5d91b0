/*
 * Click handler for the WeChat friend button of a share dialog: it cancels the dialog, writes an
 * action log entry, then starts a WeChat share through UMShareUtils.shareUrlWithDialog. All share
 * values are captured in final fields at construction, so the share uses what was current when the
 * listener was built, not when it is clicked. The log code is "F7" followed by the action code, so
 * a suffix of "01" logs "F701".
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import cn.belrafen.cinema.utils.share.ShareType;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 微信好友分享按钮的点击事件
 */
final class ShareDialogClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final String actionCode;//打点数据后缀
    private final String linkUrl;
    private final String imgUrl;
    private final String title;
    private final String description;    //分享内容
    private final int movieId;//电影的ID
    private final Activity activity;
    private final String pageUrl;
    /**
     * Forwarded unchanged as the last argument of shareUrlWithDialog.
     */
    private final boolean showToast;

    /**
     * Arguments are stored as given; none is checked for null here.
     */
    ShareDialogClickListener(Dialog dialog, String actionCode, String linkUrl, String imgUrl, String title, String description, int movieId, Activity activity, String pageUrl, boolean showToast) {
        this.dialog = dialog;
        this.actionCode = actionCode;
        this.linkUrl = linkUrl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.description = description;
        this.movieId = movieId;
        this.activity = activity;
        this.pageUrl = pageUrl;
        this.showToast = showToast;
    }

    @Override
    public void onClick(View view) {
        // Dialog.cancel dismisses the dialog and also fires its cancel listener, if one is set,
        // before the share starts.
        dialog.cancel();
        //打点分享记录   微信
        VCLogGlobal.getInstance().setActionLog("F7" + actionCode);
        PkLog.i("UMShareUtils", " linkUrl:" + linkUrl + "    /n imgUrl:" + imgUrl + "   /n title:" + title
                + " /n dexcription:" + description + " \n movieID:" + movieId);
        if (movieId == 0) {
            UMShareUtils.shareUrlWithDialog(activity, ShareType.Wechat, linkUrl, imgUrl, title, description, "http://www.wandoujia.com/apps/cn.belrafen.cinema", pageUrl, showToast);
        } else {
            UMShareUtils.shareUrlWithDialog(activity, ShareType.Wechat, linkUrl, imgUrl, title, description, "http://www.wandoujia.com/apps/cn.belrafen.cinema", pageUrl, showToast);
        }
    }
}
