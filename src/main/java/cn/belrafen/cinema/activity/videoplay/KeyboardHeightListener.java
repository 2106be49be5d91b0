/*
 * Estimates the soft keyboard height on each global layout of the live view and stores it in
 * SPUtils under HORIZONTAL_KEY_BOARD_HEIGHT. The height is the root view height minus the visible
 * window frame, less the status bar height, plus 8dp.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.lang.reflect.Field;

class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveActivity activity;

    KeyboardHeightListener(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override
    public void onGlobalLayout() {
        //判断窗口可见区域大小
        Rect r = new Rect();
        //获取屏幕的可见区域
        activity.liveView.getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.liveView.getRootView().getHeight();
        // This is the part of the root view outside the visible frame. For example, a 2340 px root
        // with a frame from 80 to 1480 gives 2340 - 1400 = 940. Gaps of 100 or less leave the
        // stored height unchanged.
        int keyHeight = screenHeight - (r.bottom - r.top);
        if (keyHeight > 100) {//高度差大于100时认为软键盘已弹出
            int realScreenHeight = 0;
            // The status bar height is read first through the internal R$dimen class by
            // reflection. If any step throws, the public getIdentifier lookup is used instead, and
            // a missing id leaves the height at 0.
            try {
                // 通过反射读取状态栏高度
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                realScreenHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
                int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    realScreenHeight = activity.getResources().getDimensionPixelSize(resId);
                }
            }
            // Continuing the example, an 80 px status bar leaves 860, and the saved value is 860
            // plus 8dp in pixels.
            keyHeight = keyHeight - realScreenHeight;
            SPUtils.getInstance().saveInt("HORIZONTAL_KEY_BOARD_HEIGHT", keyHeight + AppUtil.dp2px(activity, 8f));
        }
    }
}
