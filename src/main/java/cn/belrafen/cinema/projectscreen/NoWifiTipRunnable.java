/*
 * Switches a ProjectScreenView's tip to the no-Wi-Fi-devices text, hiding the tip image but
 * keeping its space; like any view update it must run on the UI thread.
 */
package cn.belrafen.cinema.projectscreen;

import android.view.View;

import cn.belrafen.cinema.R;

class NoWifiTipRunnable implements Runnable {
    final ProjectScreenView view;

    NoWifiTipRunnable(ProjectScreenView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.tipImage.setVisibility(View.INVISIBLE);
        view.tipMsgText.setText(view.getResources().getString(R.string.no_wifi_devices));
    }
}
