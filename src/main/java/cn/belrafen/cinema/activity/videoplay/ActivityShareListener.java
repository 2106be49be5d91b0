/*
 * Reacts to share-SDK callbacks for the horizontal player: start and cancel both hide the
 * screenshot chooser on the activity's stateCover, an error shows a toast, and a result is
 * ignored.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ActivityShareListener implements UMShareListener {

    /**
     * Player activity whose stateCover is changed on start and cancel; it is held for the
     * listener's whole life.
     */
    final HorizontalActivityNewPlayer activity;

    ActivityShareListener(HorizontalActivityNewPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // For the three WEIXIN media types the toast depends on the install check: installed and
        // supported gives the generic share-failure text, otherwise the not-installed text. Every
        // other medium gets the generic text.
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE
                || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
            boolean isWeixinAppInstall = UMShareUtils.isWXAppInstalledAndSupported(PumpkinGlobal.getInstance().mContext);
            if (isWeixinAppInstall) {
                ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_fail), 2000);
            } else {
                ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.pay_wx_check_noins_failed), 2000);
            }

        } else {
            ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_fail), 2000);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // Cancel and start both hide the chooser on stateCover; onResult does nothing.
        activity.stateCover.hideScreenShotChooseView();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        activity.stateCover.hideScreenShotChooseView();
    }
}
