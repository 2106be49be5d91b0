/*
 * A click listener that hides the TipLayout it holds by setting it to GONE, whichever view was
 * clicked.
 */
package cn.welrafen.view;

import android.view.View;

class TipLayoutCloseListener implements View.OnClickListener {
    final TipLayout layout;

    TipLayoutCloseListener(TipLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.setVisibility(View.GONE);
    }
}
