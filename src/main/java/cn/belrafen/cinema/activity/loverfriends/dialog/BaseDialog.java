/*
 * Base for dialogs that fill the screen and cannot be cancelled. onCreate styles the window with a
 * transparent background, fullscreen and an optional layout-no-limits flag, removes the title,
 * then sets the layout from initLayoutRes and calls initView. Subclasses must supply both of those
 * and may override isScreenNoLimits. Helpers shift the window or a view vertically, and show
 * ignores calls while the dialog is already visible.
 */
package cn.belrafen.cinema.activity.loverfriends.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 *    desc   : 自定义Dialog封装
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
    }

    public boolean isHorizontalScreen(){
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不可取消
        setCancelable(false);
        // When getWindow returns null, the window styling is skipped and only the title removal
        // and content setup run.
        if (getWindow() != null) {
            // 设置窗口背景透明
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // FULLSCREEN is already set just above; what this call changes is adding or clearing
            // FLAG_LAYOUT_NO_LIMITS, chosen by isScreenNoLimits.
            setLayoutNoLimits(isScreenNoLimits());
        }
        // 去除黑色标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before this call, because Android rejects feature
        // requests once content is set; initView runs afterwards so it can find the inflated
        // views.
        setContentView(initLayoutRes());
        initView();
    }

    /**
     * 是否充满屏幕
     */
    public boolean isScreenNoLimits() {
        return true;
    }

    public void setLayoutNoLimits(boolean isScreenNoLimits) {
        // Both branches keep FULLSCREEN set and differ only in FLAG_LAYOUT_NO_LIMITS, so passing
        // false does not leave fullscreen mode.
        if (getWindow() == null) {
            return;
        }
        if (isScreenNoLimits) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 设置偏移MarginTop
     *
     * @param v
     * @param offsetMarginTop
     */
    public void setOffsetMarginTop(final View v,
                                   final int offsetMarginTop) {
        if (v == null) return;
        // Only the drawn position moves; a value of 40 draws the view 40 pixels lower without
        // changing its margins or the space given to other views.
        v.setTranslationY(offsetMarginTop);
    }

    /**
     * 设置偏移
     */
    public void setOffsetY(final int offsetY) {
        if (getWindow() != null) {
            // y is an offset from where the window's gravity places it, so a positive value moves
            // the dialog down.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.y = offsetY;
            getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void show() {
        // Repeated calls while visible have no effect.
        if (isShowing()) return;
        super.show();
    }

    protected abstract int initLayoutRes();

    /**
     * Runs right after the content view is set, so subclasses look up views and attach listeners
     * here.
     */
    protected abstract void initView();
}
