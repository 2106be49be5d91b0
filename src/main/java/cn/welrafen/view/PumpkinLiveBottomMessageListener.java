/*
 * Forwards events from a PumpkinLiveViewBottomLayout to the PumpkinLiveView's
 * onChipRateChangeListener, calling the matching method with the same argument. Each forward first
 * checks for null, so events are dropped while no listener is set. playOrPauseClick is not
 * forwarded and does nothing.
 */
package cn.welrafen.view;

class PumpkinLiveBottomMessageListener implements PumpkinLiveViewBottomLayout.SendMessageListener {
    final PumpkinLiveView liveView;

    PumpkinLiveBottomMessageListener(PumpkinLiveView liveView) {
        this.liveView = liveView;
    }

    @Override
    public void sendMessage(String message) {
        // The field is read again on each call, so a listener set or replaced later takes effect
        // at once.
        if (liveView.onChipRateChangeListener != null) {
            liveView.onChipRateChangeListener.sendLiveMessage(message);
        }
    }

    @Override
    public void playOrPauseClick() {
    }

    @Override
    public void messageViewIsShow(boolean isShow) {
        if (liveView.onChipRateChangeListener != null) {
            liveView.onChipRateChangeListener.isShowMessage(isShow);
        }
    }

    @Override
    public void showSendMessageView() {
        if (liveView.onChipRateChangeListener != null) {
            liveView.onChipRateChangeListener.showSendMessageView();
        }
    }

    @Override
    public void showChannelList() {
        if (liveView.onChipRateChangeListener != null) {
            liveView.onChipRateChangeListener.showChannelList();
        }
    }

    @Override
    public void showSendImgMessageView() {
        if (liveView.onChipRateChangeListener != null) {
            liveView.onChipRateChangeListener.showSendImgMessageView();
        }
    }
}
