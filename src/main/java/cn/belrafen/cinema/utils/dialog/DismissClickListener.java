/*
 * Click handler that dismisses the window held by the ClickAttachRunnable that installed it.
 */
package cn.belrafen.cinema.utils.dialog;

import android.view.View;

/**
 * 点击关闭窗口
 */
class DismissClickListener implements View.OnClickListener {
    final ClickAttachRunnable runnable;

    DismissClickListener(ClickAttachRunnable r) {
        runnable = r;
    }

    @Override
    public void onClick(View view) {
        runnable.window.dismiss();
    }
}
