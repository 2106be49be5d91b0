/*
 * Passes a click to the LockScreenAnimView's clickListener when one is set; otherwise the view
 * toggles itself.
 */
package cn.welrafen.view;

import android.view.View;

class LockScreenAnimClickListener implements View.OnClickListener {
    final LockScreenAnimView view;

    LockScreenAnimClickListener(LockScreenAnimView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view1) {
        if (view.clickListener != null) {
            view.clickListener.onClick(view1);
        } else {
            view.toggle();
        }
    }
}
