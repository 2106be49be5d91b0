/*
 * Passes a reject tap to the dialog's action listener, if one is set, with the viewer info and
 * false, and logs action FY47 only after that call returns.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class LiveUserRejectClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        Function2 block = dialog.dialogActionListener;
        if (block != null) {
            Unit unit = (Unit)block.invoke(dialog.getViewerInfo(), false);
        }

        VCLogGlobal.getInstance().setActionLog("FY47");
    }

    LiveUserRejectClickListener(LiveUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    final LiveUserInfoDialog dialog;
}
