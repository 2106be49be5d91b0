/*
 * Receives the measured network speed and shows it in the horizontal cover's loading speed label,
 * formatted by the app's file-size formatter, without logging it.
 */
package cn.belrafen.cinema.player.cover;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.netspeed.SystemInternetSpeedUtils;

class InternetSpeedTextCallback implements SystemInternetSpeedUtils.InternetSpeedCallBack {

    final HorizontalStateCover horizontalCover;

    InternetSpeedTextCallback(HorizontalStateCover horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    @Override
    public void returnSpeedValue(long speedValue) {
        horizontalCover.loadingSpeedText.setText(AppUtil.FormetFileSize(speedValue));
    }
}
