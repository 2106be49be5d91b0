/*
 * Click handler that logs action code BSB13 and then dismisses the unlock play-speed popup, so the
 * log entry is written before the window starts to close.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

final class UnlockPlaySpeedDismissClickListener implements View.OnClickListener {
    final UnlockPlaySpeedPopWindow popWindow;

    UnlockPlaySpeedDismissClickListener(UnlockPlaySpeedPopWindow unlockPlaySpeedPopWindow) {
        this.popWindow = unlockPlaySpeedPopWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VCLogGlobal.getInstance().setActionLog("BSB13");
        this.popWindow.dismiss();
    }
}
