/*
 * Connects to the same-Wi-Fi device tapped in the projection picker. It records the device as
 * connected, starts the Lelink connection, informs the listener and then closes the picker.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

class ProjectScreenLelinkItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ProjectScreenActionPopupWindow projectScreenWindow;

    ProjectScreenLelinkItemClickListener(ProjectScreenActionPopupWindow projectScreenWindow) {
        this.projectScreenWindow = projectScreenWindow;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both the action listener and lelinkHelper are required. Only a missing helper is
        // reported to the error collector.
        if (this.projectScreenWindow.actionListener == null) {
            return;
        }
        if (this.projectScreenWindow.lelinkHelper == null) {
            ExceptionErrorCollectManager.getInstance().collectError(new Exception("lelinkHelper == null"));
            return;
        }
        // Cleared before dismiss runs, as the same-account picker also does before closing.
        this.projectScreenWindow.dismissNeedUnbind = false;
        // getItem and getData().get(position) read the same adapter list, so the recorded,
        // connected and reported device are one entry.
        this.projectScreenWindow.connectedInfo = (LelinkServiceInfo) this.projectScreenWindow.sameWifiAdapter.getItem(position);
        this.projectScreenWindow.lelinkHelper.connect(this.projectScreenWindow.sameWifiAdapter.getData().get(position));
        // The listener hears of the choice only after connect has been called.
        this.projectScreenWindow.actionListener.onSameWifiItemSelect(this.projectScreenWindow.sameWifiAdapter.getData().get(position));
        // The picker closes once the device is chosen.
        this.projectScreenWindow.dismiss();
    }
}
