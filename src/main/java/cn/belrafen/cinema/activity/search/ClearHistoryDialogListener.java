/*
 * Handles the confirm dialog for wiping search history. Confirming logs the action, empties the
 * history views and the editor, deletes every stored SearchHistory row in the background and
 * clears the activity's in-memory lists; cancelling only logs, and back dismisses the dialog.
 */
package cn.belrafen.cinema.activity.search;

import android.view.View;

import cn.belrafen.cinema.entity.searchhistory.SearchHistory;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

import org.litepal.LitePal;

/**
 * 删除历史记录
 */
class ClearHistoryDialogListener implements ConfirmDialog.ClickListenerInterface {
    final ConfirmDialog dialog;
    final SearchActivity2 activity;

    ClearHistoryDialogListener(SearchActivity2 searchActivity, ConfirmDialog confirmDialog) {
        this.activity = searchActivity;
        this.dialog = confirmDialog;
    }

    public void doCancel() {
        VCLogGlobal.getInstance().setActionLog("Q14");
    }

    public void doConfirm() {
        VCLogGlobal.getInstance().setActionLog("Q13");
        this.activity.searchHistoryView.removeAllViews();
        LitePal.deleteAllAsync(SearchHistory.class);
        this.activity.historyLayout.setVisibility(View.GONE);
        this.activity.searchEdit.getText().clear();
        // Either list may be null, so each is cleared only when present.
        if (this.activity.searchHistories != null) {
            this.activity.searchHistories.clear();
        }
        if (this.activity.historyList != null) {
            this.activity.historyList.clear();
        }
    }

    public void onBack() {
        this.dialog.dismiss();
    }
}
