/*
 * Logs an action when the right-hand clear icon of the live search editor is tapped; which action
 * code is logged depends on the activity's liveViewSource.
 */
package cn.belrafen.cinema.activity.search;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;

/**
 * 点击清除搜索框点击监听
 */
class ClearDrawableClickListener implements ClearEditText.OnRightDrawableClickListener {
    final SearchPvtLiveActivity activity;

    ClearDrawableClickListener(SearchPvtLiveActivity searchPvtLiveActivity) {
        this.activity = searchPvtLiveActivity;
    }

    public void onRightDrawableClick() {
        // Only the source values "-78" and "-77" log anything; any other source returns without
        // logging.
        switch (this.activity.liveViewSource) {
            case "-78":
                VCLogGlobal.getInstance().setActionLog("YP29");
                return;
            case "-77":
                VCLogGlobal.getInstance().setActionLog("Q44");
                return;
            default:
                return;
        }
    }
}
