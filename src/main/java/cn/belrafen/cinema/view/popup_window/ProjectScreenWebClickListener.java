/*
 * Opens the projection help page. It logs action code B47, reads the page address stored in shared
 * preferences under SCREEN_PROJECTION_STR_LEBO, and starts WebViewActivity with it as the WEB_H5
 * extra.
 */
package cn.belrafen.cinema.view.popup_window;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.SPUtils;

class ProjectScreenWebClickListener implements View.OnClickListener {
    final ProjectScreenActionPopupWindow projectScreenWindow;

    ProjectScreenWebClickListener(ProjectScreenActionPopupWindow projectScreenWindow) {
        this.projectScreenWindow = projectScreenWindow;
    }

    @Override
    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("B47");
        String lebo_url = SPUtils.getInstance().getString("SCREEN_PROJECTION_STR_LEBO");
        // The picker is not dismissed here.
        this.projectScreenWindow.activity.startActivity(new Intent(this.projectScreenWindow.activity, WebViewActivity.class).putExtra("WEB_H5", lebo_url));
    }
}
