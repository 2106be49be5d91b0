/*
 * When the dialog is dismissed, logs a debug line and sets IS_FIRST_CLICK_LIMIT_FREE to false, the
 * same preference write that both of the dialog's button handlers make.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.utils.DialogUtils;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

class LimitFreeDialogDismissListener implements DialogUtils.DismissListener {
    final PumpkinLaboratoryActivity activity;

    LimitFreeDialogDismissListener(PumpkinLaboratoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        PkLog.d("nihao", "pumpkin laboratory dismiss");
        SPUtils.getInstance().saveBoolean("IS_FIRST_CLICK_LIMIT_FREE", false);
    }
}
