package cn.belrafen.cinema.view.popup_window;

import android.widget.PopupWindow;

class ProjectScreenDismissListener implements PopupWindow.OnDismissListener {

    final ProjectScreenActionPopupWindow popupWindow;

    ProjectScreenDismissListener(ProjectScreenActionPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


	@Override
	public void onDismiss() {
        // skipDismiss suppresses exactly one guide dismissal. It is cleared here, so the following
        // dismiss closes the guide popup again.
        if (popupWindow.skipDismiss) {
            popupWindow.skipDismiss = false;
        } else {
            if (popupWindow.guidePopup != null) {
                popupWindow.guidePopup.dismiss();
            }
        }
	}
}
