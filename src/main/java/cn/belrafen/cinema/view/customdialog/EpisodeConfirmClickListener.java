/*
 * Confirm-button handler that calls doConfirm on the episode dialog's clickListener, if one is
 * set, before dismissing the dialog.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

class EpisodeConfirmClickListener implements View.OnClickListener {
    final TeleplayEpisodeDialog dialog;

    EpisodeConfirmClickListener(TeleplayEpisodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.clickListener != null) {
            dialog.clickListener.doConfirm();
        }
        dialog.dismiss();
    }
}
