/*
 * Logs action FY42 for an accept tap, then calls the dialog's action listener, if one is set, with
 * the viewer info and true; the listener's Unit result is not used.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class LiveUserAcceptClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        VCLogGlobal.getInstance().setActionLog("FY42");
        Function2 block = dialog.dialogActionListener;
        if (block != null) {
            Unit unit = (Unit)block.invoke(dialog.getViewerInfo(), true);
        }
    }

    LiveUserAcceptClickListener(LiveUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    final LiveUserInfoDialog dialog;
}
