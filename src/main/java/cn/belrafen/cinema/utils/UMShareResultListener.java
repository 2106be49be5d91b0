/*
 * Receives share progress from the Umeng social SDK and keeps the static dialogs in UMShareUtils
 * in step with it. onStart shows the static progress dialog; onCancel, onError and onResult close
 * it and cancel UMShareUtils.shareDialog if that is non-null and still showing. onError also shows
 * a two-second toast, picking the pay_wx_check_noins_failed string when a WeChat target failed and
 * the install check fails, and share_fail otherwise. Only onResult forwards to
 * UMShareUtils.umShareResultListener, when one is set.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 分享回调
 */

final class UMShareResultListener implements UMShareListener {


    @Override
    public void onCancel(SHARE_MEDIA platform) {

        PkLog.e("UMShareUtils", "onCancel");
        SocializeUtils.safeCloseDialog(UMShareUtils.progressDialog);
        if (null != UMShareUtils.shareDialog) {

            // The isShowing guard skips cancelling a dialog that is no longer on screen.
            if (UMShareUtils.shareDialog.isShowing())
                UMShareUtils.shareDialog.cancel();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        PkLog.e("UMShareUtils", "onError");
        SocializeUtils.safeCloseDialog(UMShareUtils.progressDialog);
        // WeChat friend chat, Moments and favourites all go through the same install check.
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE || platform == SHARE_MEDIA.WEIXIN_FAVORITE) {
            // Uses the global context because this listener holds no activity of its own.
            if (UMShareUtils.isWXAppInstalledAndSupported(PumpkinGlobal.getInstance().mContext)) {
                ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_fail), 2000);
            } else {
                ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.pay_wx_check_noins_failed), 2000);
            }
        } else {

            ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_fail), 2000);
        }

        if (null != UMShareUtils.shareDialog) {
            if (UMShareUtils.shareDialog.isShowing())
                UMShareUtils.shareDialog.cancel();
        }
    }


    @Override
    public void onResult(SHARE_MEDIA platform) {


        PkLog.e("UMShareUtils", "onResult");
        SocializeUtils.safeCloseDialog(UMShareUtils.progressDialog);

        // The outside listener is optional and read at callback time, so one set after the share
        // started is still notified.
        if (null != UMShareUtils.umShareResultListener) {
            UMShareUtils.umShareResultListener.onUMResult();
        }
        if (null != UMShareUtils.shareDialog) {
            if (UMShareUtils.shareDialog.isShowing())
                UMShareUtils.shareDialog.cancel();
        }

    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        PkLog.e("UMShareUtils", "onStart");
        SocializeUtils.safeShowDialog(UMShareUtils.progressDialog);

    }
}
