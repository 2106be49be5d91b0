/*
 * Handles the continue button on the live view's mobile warning by message type: type 1 dismisses
 * the warning and starts or resumes playback, type 2 shows a toast if the network is still
 * unavailable, other types do nothing.
 */
package cn.welrafen.view;

import android.view.View;
import android.widget.Toast;

import cn.jzvd.R;
import cn.welrafen.utils.PumpkinStaticManager;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinVideoViewManager;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 移动端继续播放点击监听
 */

class MobileContinueClickListener implements View.OnClickListener {

    private final PumpkinLiveView liveView;

    MobileContinueClickListener(PumpkinLiveView pumpkinLiveViewView) {
        liveView = pumpkinLiveViewView;
    }

    @Override
    public void onClick(View v) {
        switch (liveView.mobileWarningView.getCurrentMessage().getType()) {
            case 1: // 移动网络下的播放按钮
                if (liveView.actionLog != null) {
                    liveView.actionLog.clickMobileNetGoOnPlayBtn();
                }

                liveView.mobileWarningView.hide();
                PkLog.d("PumpkinLiveView_tag", "THE FIRST TOAST MOBILE TIP ...");
                // A static flag, so it is set for every view, not just this one, before playback
                // begins.
                PumpkinStaticManager.isShowMobileTip = true;

                // With no current video view a fresh start is made; otherwise the current player's
                // state picks the action.
                if (PumpkinVideoViewManager.getCurrentJzvd() == null) {
                    liveView.startVideo();
                } else {
                    switch (PumpkinVideoViewManager.getCurrentJzvd().currentState) {
                        // State 3 leaves the player as it is; state 5 resumes through
                        // BaseVideoView; any other state starts the video again.
                        case 3:

                            break;
                        case 5:
                            BaseVideoView.goOnPlayOnResume();
                            break;
                        default:
                            liveView.startVideo();
                            break;
                    }
                }
                break;
            case 2: // 网络错误，需要重试
                // When the network is available again, nothing happens here.
                if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
                    Toast.makeText(liveView.getContext(), R.string.net_exp_check_and_retry, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
