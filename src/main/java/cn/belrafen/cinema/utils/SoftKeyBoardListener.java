/*
 * Registers SoftKeyBoardGlobalLayoutListener, holding this object, on the activity's decor view.
 * keyboardHeight and changeListener are the state it shares with this object. setListener builds
 * an instance and attaches the keyboard show/hide callback.
 */
package cn.belrafen.cinema.utils;

import android.app.Activity;
import android.view.View;

public class SoftKeyBoardListener {
    View decorView;
    int keyboardHeight;
    OnSoftKeyBoardChangeListener changeListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);
        void keyBoardHide(int height);
    }

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyBoardGlobalLayoutListener(this));
    }
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.changeListener = listener;
    }
}
