/*
 * Forwards a click on the back area to the view's backClickListener, read at click time so a
 * listener set later still applies; with none set the click is dropped.
 */
package cn.belrafen.cinema.projectscreen;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AccountProjectScreenView view;

    BackClickListener(AccountProjectScreenView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.backClickListener != null) {
            view.backClickListener.onAccountProjectScreenBackClick();
        }
    }
}
