package cn.welrafen.view;

import android.view.View;

/**
 * A tap on the chip-rate window's background closes the window.
 */
class ChipRateDecorClickListener implements View.OnClickListener {
    final ChipRateViewClickBinder binder;

    ChipRateDecorClickListener(ChipRateViewClickBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.window.dismiss();
    }
}
