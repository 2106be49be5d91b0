/*
 * Logs action FY46 and dismisses the live user dialog when its close control is tapped.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

final class LiveUserCloseListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        VCLogGlobal.getInstance().setActionLog("FY46");
        dialog.dismiss();
    }

    LiveUserCloseListener(LiveUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    final LiveUserInfoDialog dialog;
}
