package cn.belrafen.cinema.view.popup_window;

import android.widget.PopupWindow;

class ProjectScreenDismissListener implements PopupWindow.OnDismissListener {

    final ProjectScreenActionPopupWindow popupWindow;

    ProjectScreenDismissListener(ProjectScreenActionPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


	@Override
	public void onDismiss() {
        // After a device was picked (dismissNeedUnbind false) the listener is not told, so local
        // playback does not resume; the flag is reset for the next showing.
        if (!popupWindow.dismissNeedUnbind) {
            popupWindow.dismissNeedUnbind = true;
        } else {
            if (popupWindow.actionListener != null) {
                popupWindow.actionListener.dismiss();
            }
        }
	}
}
