/*
 * Applies a clarity (chip rate) chosen in SelectChipRateWindow to the owning PumpkinVideoView. It
 * switches the stream at the current play position, reports the change to the optional log and
 * player-action hooks, and may notify a listener and show the mobile-data tip. It then updates the
 * clarity label and closes the popup.
 */
package cn.welrafen.view;

import cn.welrafen.vd.PumpkinMediaManager;
import cn.welrafen.vd.PumpkinVideoViewUtils;

class ChipRateChangeListener implements SelectChipRateWindow.OnChangeChipRateSelectListener {
    final PumpkinVideoView owner;
    ChipRateChangeListener(PumpkinVideoView pumpkinVideoView) {
        this.owner = pumpkinVideoView;
    }

    @Override
    public void onChanged(int chipRateCode, String chipRateStr) {
        // Passing the current position lets the new stream continue from the same point.
        owner.changeUrl(chipRateCode, owner.getCurrentPositionWhenPlaying());
        if (owner.actionLog != null) {
            owner.actionLog.changeChipRate(chipRateStr);
        }
        if (owner.playerAction != null) {
            // Position and duration are read from the media interface right after changeUrl, so
            // they reflect its state at that moment.
            owner.playerAction.onChangeChipRate(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        }
        // The listener is notified only when switching is enabled and the view is not in sample
        // mode, and the mobile tip is shown only in that case too.
        if (owner.onChipRateChangeListener != null && owner.chipRateChangeEnabled && !owner.isSampleMode) {
            owner.onChipRateChangeListener.chipRateStart(chipRateCode,chipRateStr);
            if (!PumpkinVideoViewUtils.isWifiConnected(owner.getContext())) {
                owner.showMobileTip();
            }
        }
        owner.clarity.setText(chipRateStr);
        if (owner.clarityPopWindow != null) {
            owner.clarityPopWindow.dismiss();
        }
    }

    @Override public void onClickNotSupportHdr() {
    }
}
