/*
 * Shows a measured network speed on the owning PumpkinVideoView.
 */
package cn.welrafen.view;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.netspeed.SystemInternetSpeedUtils;

class InternetSpeedListener implements SystemInternetSpeedUtils.InternetSpeedCallBack{
    final PumpkinVideoView owner;

    InternetSpeedListener(PumpkinVideoView pumpkinVideoView) {
        this.owner = pumpkinVideoView;
    }

    @Override
    public void returnSpeedValue(long speedValue) {
        // AppUtil.FormetFileSize turns the byte value into display text, which is written straight
        // into internetSpeedText.
        String netWorkSpeed = AppUtil.FormetFileSize(speedValue);
        owner.internetSpeedText.setText(netWorkSpeed);
    }
}
