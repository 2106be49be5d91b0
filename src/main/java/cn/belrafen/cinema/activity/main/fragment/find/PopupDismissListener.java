package cn.belrafen.cinema.activity.main.fragment.find;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The dimming cover shown with the like/tread popup goes away with it.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final FindListTinyPlayActivity activity;

    PopupDismissListener(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.coverLayout != null) {
            activity.coverLayout.setVisibility(View.GONE);
        }
    }
}
