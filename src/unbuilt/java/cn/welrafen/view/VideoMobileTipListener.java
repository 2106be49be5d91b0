/*
 * Handles a tap on the full player's mobile-network tip, branching on the type of the message
 * currently shown. For type 1 it logs the continue-on-mobile click, hides the tip, shows the top
 * controls, sets the static isShowMobileTip flag, and then starts or resumes playback according to
 * the current player's state. For type 2 it only shows a retry toast, and only when no network is
 * available.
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

class VideoMobileTipListener implements View.OnClickListener {
    final PumpkinVideoView owner;
    VideoMobileTipListener(PumpkinVideoView pumpkinVideoView) {
        this.owner = pumpkinVideoView;
    }

    @Override public void onClick(View v) {
        switch (owner.mobileTipView.getCurrentMessage().getType()) {
            case 1:
                if (owner.actionLog != null) {
                    owner.actionLog.clickMobileNetGoOnPlayBtn();
                }
                owner.mobileTipView.hide();
                PkLog.d(PumpkinVideoView.LOG_TAG,"THE FIRST TOAST MOBILE TIP ...");
                owner.topControl.show();
                // The static flag is set before playback starts, so code reached through
                // startVideo already sees that the tip was accepted.
                PumpkinStaticManager.isShowMobileTip = true;
                if (PumpkinVideoViewManager.getCurrentJzvd() == null) {
                    //说明是第一次播放  或者播放器状态被重置  需调用普通初始化代码
                    owner.startVideo();
                } else {
                    //获取当前播放器的播放器状态  调用其相应操作方法
                    switch (PumpkinVideoViewManager.getCurrentJzvd().currentState) {
                        case 3://播放中     不处理
                            break;
                        case 5://暂停状态     继续播放
                            BaseVideoView.goOnPlayOnResume();
                            break;
                        default:
                            owner.startVideo();
                            break;
                    }
                }
                break;
            case 2:
                // The toast appears only when the network is still unavailable; if the network is
                // available, the tap does nothing.
                if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
                    Toast.makeText(owner.getContext(), R.string.net_exp_check_and_retry, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }
}
