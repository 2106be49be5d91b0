/*
 * Handles the dialog shown from the downloading screen: cancel logs and dismisses, back dismisses,
 * and confirm logs and opens the cache movies screen with FROM_PAGE_CODE set to "X25".
 */
package cn.belrafen.cinema.activity.moviecache;

import android.content.Intent;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CacheConfirmDialog;

class DownloadToCacheDialogListener implements CacheConfirmDialog.ClickListenerInterface {
    DownloadToCacheDialogListener(DownloadingMoviesActivity activity, CacheConfirmDialog dialog) {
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
        VCLogGlobal.getInstance().setActionLog("M24");
        Intent intent = new Intent(this.activity, CacheMoviesActivity.class);
        intent.putExtra("FROM_PAGE_CODE", "X25");
        activity.startActivity(intent);
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }

    private final DownloadingMoviesActivity activity;
    private final CacheConfirmDialog dialog;
}
