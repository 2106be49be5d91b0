/*
 * Click handler that closes the play-speed popup; it reaches the window through the show task that
 * installed it.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

/**
 * 窗口点击监听器
 */
class PlaySpeedCloseClickListener implements View.OnClickListener {

    final PlaySpeedShowRunnable showTask;

    PlaySpeedCloseClickListener(PlaySpeedShowRunnable showTask) {
        this.showTask = showTask;
    }

    @Override
    public void onClick(View v) {
        showTask.playSpeedWindow.dismiss();
    }
}
