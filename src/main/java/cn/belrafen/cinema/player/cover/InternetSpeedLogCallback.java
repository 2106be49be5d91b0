/*
 * Receives the measured network speed and formats it with the app's file-size formatter. It writes
 * the formatted value to the debug log and shows the same text in the cover's loading speed label.
 */
package cn.belrafen.cinema.player.cover;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.netspeed.SystemInternetSpeedUtils;

class InternetSpeedLogCallback implements SystemInternetSpeedUtils.InternetSpeedCallBack {

    final HorizontalStateCover horizontalCover;

    InternetSpeedLogCallback(HorizontalStateCover horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    @Override
    public void returnSpeedValue(long speedValue) {
        PkLog.d("nihao", "网速：" + AppUtil.FormetFileSize(speedValue));
        horizontalCover.loadingSpeedText.setText(AppUtil.FormetFileSize(speedValue));
    }
}
