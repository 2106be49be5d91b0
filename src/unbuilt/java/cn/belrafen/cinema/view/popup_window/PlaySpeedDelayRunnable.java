package cn.belrafen.cinema.view.popup_window;

/**
 * 展示窗口设置监听器
 */
class PlaySpeedDelayRunnable implements Runnable {

    final PlaySpeedPopupWindow playSpeedWindow;

    PlaySpeedDelayRunnable(PlaySpeedPopupWindow playSpeedWindow) {
        this.playSpeedWindow = playSpeedWindow;
    }

    @Override
    public void run() {
        // Deferred step that only installs the decor view touch listener.
        playSpeedWindow.setDecorViewTouchListener();
    }
}
