/*
 * Close-button handler for the episode dialog: logs A18 when the dialog is in cache mode,
 * otherwise A10, then dismisses it.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class EpisodeCloseClickListener implements View.OnClickListener {
    final TeleplayEpisodeDialog dialog;

    EpisodeCloseClickListener(TeleplayEpisodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cacheMode) {
            VCLogGlobal.getInstance().setActionLog("A18");
        } else {
            VCLogGlobal.getInstance().setActionLog("A10");
        }
        dialog.dismiss();
    }
}
