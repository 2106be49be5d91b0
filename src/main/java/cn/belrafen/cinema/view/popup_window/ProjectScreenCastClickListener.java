/*
 * Starts a same-account device search on click. It logs action code B8, the same code as the Wi-Fi
 * search button, so the log alone does not tell the two apart.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class ProjectScreenCastClickListener implements View.OnClickListener {
    final ProjectScreenActionPopupWindow projectScreenWindow;

    ProjectScreenCastClickListener(ProjectScreenActionPopupWindow projectScreenWindow) {
        this.projectScreenWindow = projectScreenWindow;
    }

    @Override
    public void onClick(View v) {
        // accountSearching prevents a second search. The log entry happens on every click.
        if (!this.projectScreenWindow.accountSearching) {
            this.projectScreenWindow.searchSameAccount();
        }
        VCLogGlobal.getInstance().setActionLog("B8");
    }
}
