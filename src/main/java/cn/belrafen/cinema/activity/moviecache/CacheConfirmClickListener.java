/*
 * Reacts to the cache confirmation dialog on the downloading screen. Cancel logs an action code
 * and closes the dialog. Confirm logs another code and opens the cache list screen. Back only
 * closes the dialog.
 */
package cn.belrafen.cinema.activity.moviecache;

import android.content.Intent;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CacheConfirmDialog;

class CacheConfirmClickListener implements CacheConfirmDialog.ClickListenerInterface {
    private final DownloadingMoviesActivity activity;
    private final CacheConfirmDialog dialog;

    CacheConfirmClickListener(DownloadingMoviesActivity activity, CacheConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void doCancel() {
        VCLogGlobal.getInstance().setActionLog("M23");
        dialog.dismiss();
    }

    @Override
    public void doConfirm() {
        // Confirm does not dismiss the dialog itself; the new activity is simply started on top of
        // it.
        VCLogGlobal.getInstance().setActionLog("M24");
        Intent intent = new Intent(activity, CacheMoviesActivity.class);
        intent.putExtra("FROM_PAGE_CODE", "X25");
        activity.startActivity(intent);
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }
}
