/*
 * Soft keyboard helpers built on InputMethodManager and window insets. isShouldHideInput decides
 * from a touch whether an EditText should lose the keyboard. A true result pairs with
 * hideSoftInput, which closes the keyboard for the window that the token belongs to.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

/**
 * 键盘相关工具类
 */

public class SoftInputUtil {
    /**
     * True only when v is an EditText and the touch falls outside its rectangle from
     * getLocationInWindow. The bounds checks are strict, so a touch exactly on the edge counts as
     * outside. Example: a 300x50 field at (0,200) gives false for a touch at (100,220) and true
     * for one at (100,300).
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            // 点击的是输入框区域，保留点击EditText的事件
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    public static void hideSoftInput(Context context,IBinder token) {
        // A null token, as for a view not attached to a window, makes this a no-op.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    public static void hideSoftInput(View view) {
        hideSoftInput(view.getContext(), view.getWindowToken());
    }
    public static void showSoftInput(View view){
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(view, 0);
        }
    }

    /** Whether the soft keyboard shows over the fragment's window; false while it has no view. */
    public static boolean isShowedSoftInput(Fragment fragment) {
        View view = fragment.getView();
        WindowInsetsCompat insets = view == null ? null : ViewCompat.getRootWindowInsets(view);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }
}
