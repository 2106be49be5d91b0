/*
 * Delayed task that fetches the popup's decor view by reflection and makes a click anywhere on it
 * dismiss the window.
 */
package cn.belrafen.cinema.utils.dialog;

import android.view.View;

/**
 * 点击弹窗背景关闭窗口
 */
class ClickAttachRunnable implements Runnable {
    final HdrPermissionWindow window;

    ClickAttachRunnable(HdrPermissionWindow wp) {
        window = wp;
    }

    @Override
    public void run() {
        View mDecorView = (View) window.getDecorView2();
        // The decor view is null when reflection fails, and then clicks do not dismiss.
        if (mDecorView != null) {
            mDecorView.setOnClickListener(new DismissClickListener(this));
        }

    }
}
