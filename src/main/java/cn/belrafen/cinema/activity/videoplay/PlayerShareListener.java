/*
 * Handles share-SDK callbacks for the horizontal player's share panel: start and cancel hide the
 * screenshot chooser, errors show a toast chosen by medium and install state, and results are
 * ignored.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share callback listener: cancel/error/start for player share panel.
 */
class PlayerShareListener implements UMShareListener {

    final HorizontalActivityNewPlayer player;

    PlayerShareListener(HorizontalActivityNewPlayer player) {
        this.player = player;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // For WEIXIN, WEIXIN_CIRCLE and WEIXIN_FAVORITE, the install check picks between the
        // share-failure text and the not-installed text. Any other medium always gets the
        // share-failure text.
        if (share_media == SHARE_MEDIA.WEIXIN
                || share_media == SHARE_MEDIA.WEIXIN_CIRCLE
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
        // Cancel and start both hide the chooser view on stateCover, whichever medium was picked.
        player.stateCover.hideScreenShotChooseView();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        player.stateCover.hideScreenShotChooseView();
    }
}
