package cn.belrafen.cinema.view.popup_window;

/**
 * 关闭动画结束后关闭窗口
 */
class PlaySpeedDelayRunnable implements Runnable {

    final PlaySpeedPopupWindow playSpeedWindow;

    PlaySpeedDelayRunnable(PlaySpeedPopupWindow playSpeedWindow) {
        this.playSpeedWindow = playSpeedWindow;
    }

    @Override
    public void run() {
        // Posted once the slide-out has ended: closes the window without another animation.
        PlaySpeedPopupWindow.dismissWithoutAnimation(playSpeedWindow);
    }
}
