/*
 * Switches a ProjectScreenView's tip to the network-changed text, hiding the tip image but keeping
 * its space; it touches views, so it must run on the UI thread.
 */
package cn.belrafen.cinema.projectscreen;

import android.view.View;

import cn.belrafen.cinema.R;

class NetChangedTipRunnable implements Runnable {
    final ProjectScreenView view;

    NetChangedTipRunnable(ProjectScreenView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.tipImage.setVisibility(View.INVISIBLE);
        view.tipMsgText.setText(view.getResources().getString(R.string.projection_screen_net_changed_error));
    }
}
