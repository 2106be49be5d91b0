/*
 * Handles a tap that opens the login screen: it logs action "DL3", disables the tapped view, and
 * starts LoginActivity from the activity held by the SDK init object. A ResetClickRunnable
 * wrapping this listener is then posted on the view one second later.
 */
package cn.belrafen.cinema.utils;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

final class LoginRedirectClickListener implements View.OnClickListener {
    final OneKeyLoginUtilSdkInit2 sdkInitListener;
    final View clickedView;

    @Override
    public final void onClick(View view) {
        VCLogGlobal.getInstance().setActionLog("DL3");
        // A disabled view gets no further clicks, so repeated taps cannot stack several login
        // screens while the delayed runnable is pending.
        clickedView.setEnabled(false);
        Intent login = new Intent(sdkInitListener.getActivity(), LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and drops the
        // activities above it, rather than adding a second copy.
        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        login.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        sdkInitListener.getActivity().startActivity(login);
        clickedView.postDelayed(new ResetClickRunnable(this), 1000L);
    }

    LoginRedirectClickListener(OneKeyLoginUtilSdkInit2 sdkInitListener, View clickedView) {
        this.sdkInitListener = sdkInitListener;
        this.clickedView = clickedView;
    }
}
