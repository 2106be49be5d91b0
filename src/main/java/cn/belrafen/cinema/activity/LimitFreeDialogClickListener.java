/*
 * Handles both buttons of the limited-free dialog on the laboratory screen. Either button first
 * sets the IS_FIRST_CLICK_LIMIT_FREE preference to false, then acts, then dismisses the shared
 * DialogUtils instance.
 */
package cn.belrafen.cinema.activity;

import android.content.Intent;

import cn.belrafen.cinema.activity.videoplay.LiveActivityNewPlayer;
import cn.belrafen.cinema.utils.DialogUtils;

import com.belrafen.vcinemalibrary.utils.SPUtils;

class LimitFreeDialogClickListener implements DialogUtils.OnClickListener {
    final PumpkinLaboratoryActivity activity;

    LimitFreeDialogClickListener(PumpkinLaboratoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        SPUtils.getInstance().saveBoolean("IS_FIRST_CLICK_LIMIT_FREE", false);
        DialogUtils.getInstance(activity).dismiss();
    }

    @Override
    public void enter() {
        SPUtils.getInstance().saveBoolean("IS_FIRST_CLICK_LIMIT_FREE", false);
        // Confirming opens LiveActivityNewPlayer with a fixed LIVE_VIEW_SOURCE of "-66" before the
        // dialog is dismissed.
        Intent intent = new Intent(activity, LiveActivityNewPlayer.class);
        intent.putExtra("LIVE_VIEW_SOURCE", "-66");
        activity.startActivity(intent);
        DialogUtils.getInstance(activity).dismiss();
    }
}
