/*
 * Pauses and restarts the channel popup's auto-hide timer around a touch on its list: a press
 * removes the pending hide message and a release queues a fresh one.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 频道列表触摸监听
 * <ul>
 * <li>按下时取消计时</li>
 * <li>抬起时开启计时，执行完毕隐藏</li>
 * </ul>
 */
class ChannelListTouchListener implements View.OnTouchListener {
    ChannelListTouchListener(MovieChannelListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            popup.cancelHideTimer();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            popup.handler.sendEmptyMessageDelayed(1, 8000L);
        }
        // Returning false leaves the event to the list, so scrolling and item taps still work.
        return false;
    }

    final MovieChannelListPopupWindow popup;
}
