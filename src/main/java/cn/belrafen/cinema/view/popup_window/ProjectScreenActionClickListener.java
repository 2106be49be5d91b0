/*
 * Starts a same-Wi-Fi device search on click unless one is already running, then logs action code
 * B8 whether or not a search began.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class ProjectScreenActionClickListener implements View.OnClickListener {
    final ProjectScreenActionPopupWindow projectScreenWindow;

    ProjectScreenActionClickListener(ProjectScreenActionPopupWindow projectScreenWindow) {
        this.projectScreenWindow = projectScreenWindow;
    }

    @Override
    public void onClick(View v) {
        // The Wi-Fi result listener clears wifiSearching, which lets a later click search again.
        if (!this.projectScreenWindow.wifiSearching) {
            this.projectScreenWindow.searchSameWifiDevice("onClick");
        }
        VCLogGlobal.getInstance().setActionLog("B8");
    }
}
