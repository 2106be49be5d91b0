/*
 * Detects the soft keyboard showing or hiding. On each layout pass it compares the window's
 * visible height with the last height stored in SoftKeyBoardListener.keyboardHeight.
 */
package cn.belrafen.cinema.utils;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.belrafen.vcinemalibrary.utils.PkLog;

class SoftKeyBoardGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SoftKeyBoardListener listener;

    SoftKeyBoardGlobalLayoutListener(SoftKeyBoardListener softKeyBoardListener) {
        this.listener = softKeyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
    /*
     *获取当前窗口实际的可见区域
     */
        Rect r = new Rect();
        listener.decorView.getWindowVisibleDisplayFrame(r);
        int h = r.height();
        System.out.println("" + h);
        // The first pass only records the starting height.
        if (listener.keyboardHeight == 0) {
            listener.keyboardHeight = h;
        } else {
            // Changes of 200 pixels or less, such as 1800 to 1700, are ignored and leave the
            // stored height as it was; a drop from 1800 to 1000 reports show with 1000, the new
            // visible height.
            if (listener.keyboardHeight != h) {
                //两次不一样
                if ((listener.keyboardHeight - h) > 200) {
                    //软键盘显示
                    if (listener.changeListener != null) {
                        PkLog.d("zmq", "---rootViewVisibleHeight--->" + listener.keyboardHeight);
                        PkLog.d("zmq", "---visibleHeight--->" + h);
                        listener.changeListener.keyBoardShow(h);
                    }
                    listener.keyboardHeight = h;
                } else if ((h - listener.keyboardHeight) > 200) {
                    //软键盘消失
                    if (listener.changeListener != null) {
                        // Hide reports the height gained; for example, going from 1000 to 1800
                        // passes 800.
                        listener.changeListener.keyBoardHide((h - listener.keyboardHeight));
                    }
                    listener.keyboardHeight = h;
                }

            }
        }
    }
}
