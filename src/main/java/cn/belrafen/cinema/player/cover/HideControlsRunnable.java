/*
 * When run, hides the horizontal cover's controls: the top bar, the bottom bar (whose animated
 * hide ends in a visibility callback), the lock button, the screenshot button and the loading
 * layout.
 */
package cn.belrafen.cinema.player.cover;

import android.view.View;

class HideControlsRunnable implements Runnable {

    final HorizontalStateCover horizontalCover;

    HideControlsRunnable(HorizontalStateCover horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    @Override
    public void run() {
        // Acts only while the top bar or the lock button is showing. Otherwise nothing is hidden,
        // not even the screenshot button or the loading layout.
        if (horizontalCover.topControlLayout.isShowing() ||
                horizontalCover.lockScreenView.isShowing()) {
            horizontalCover.topControlLayout.hide();
            // 播放底部的隐藏动画
            horizontalCover.bottomControlLayout.hide(new HideControlsAnimationListener(this));
            // 锁屏按钮也要跟随着动画做
            horizontalCover.lockScreenView.hide();
            // 截屏键
            horizontalCover.screenShotAnimView.hide();
            // 加载的loading菊花也要跟随着消失
            horizontalCover.loadingLayout.setVisibility(View.GONE);
        }
    }
}
