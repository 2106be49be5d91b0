/*
 * Reports soft-keyboard show and hide by watching height changes of this LinearLayout. Each size
 * change is forwarded to the listener in raw form and then read as a keyboard event: a shrink
 * means shown and a growth means hidden.
 */
package cn.belrafen.cinema.notice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 检查键盘是否显示的布局
 */

public class CheckSoftInputLayout extends LinearLayout {

    /**
     * 状态
     */
    private boolean softInputShowing = false;

    /**
     * 软件盘状态监听
     */
    private OnResizeListener resizeListener;

    public boolean isShowingSoft() {
        return softInputShowing;
    }

    public CheckSoftInputLayout(@NonNull Context context) {
        super(context);
    }

    public CheckSoftInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckSoftInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without a listener the method returns before any check, so softInputShowing is not
        // updated either.
        if (resizeListener == null) {
            return;
        }
        resizeListener.onResize(w, h, oldw, oldh);
        // An old height of 0 marks the first layout pass, which is reported through onResize but
        // not as a keyboard change.
        if (oldh == 0) {
            return;
        }
        // A width change, such as on rotation, is not treated as the keyboard; the same width with
        // a height going from 1920 to 1200 counts as shown.
        if (w != oldw) {
            return;
        }

        if (h < oldh) {
            softInputShowing = true;
            resizeListener.softInputStatusChanged(true);
            return;
        }

        // Equal heights fall through both checks and leave the state as it was.
        if (h > oldh) {
            softInputShowing = false;
            resizeListener.softInputStatusChanged(false);
        }
    }


    public void setOnResizeListener(OnResizeListener listener) {
        resizeListener = listener;
    }


    /**
     * 软件盘弹起来监听
     */
    public interface OnResizeListener {
        /**
         * 获取高度的方法
         */
        public void onResize(int w, int h, int oldw, int oldh);

        /**
         * 软件盘状态 true 显示 false 隐藏
         */
        public void softInputStatusChanged(boolean isShowSoft);
    }


}
