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
        // sameAccountSearching prevents a second search. The log entry and page switch happen on
        // every click.
        if (!this.projectScreenWindow.sameAccountSearching) {
            this.projectScreenWindow.searchSameAccountDevices();
        }
        VCLogGlobal.getInstance().setActionLog("B8");
        this.projectScreenWindow.showPage(this.projectScreenWindow.sameAccountListView);
    }
}
