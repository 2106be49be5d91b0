/*
 * Timer callback that ends a same-Wi-Fi search, using the device list captured at construction. It
 * clears the searching flag and stops the refresh spinner. It shows the check-Wi-Fi message only
 * when both that list and the adapter are empty.
 */
package cn.belrafen.cinema.view.popup_window;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.TimerUtil;

import java.util.List;

class ProjectScreenWifiResultListener implements TimerUtil.IRxNext {
    final List deviceList;
    final ProjectScreenActionPopupWindow projectScreenWindow;

    ProjectScreenWifiResultListener(ProjectScreenActionPopupWindow projectScreenWindow, List list) {
        this.projectScreenWindow = projectScreenWindow;
        this.deviceList = list;
    }

    @Override // cn.belrafen.cinema.utils.TimerUtil.IRxNext
    public void doNext(long number) {
        this.projectScreenWindow.wifiSearching = false;
        if (this.deviceList == null || this.deviceList.size() == 0) {
            // Devices already in the adapter are kept, so an empty result does not hide an earlier
            // find.
            if (this.projectScreenWindow.sameWifiAdapter.getData().size() == 0) {
                this.projectScreenWindow.showWifiEmptyView(this.projectScreenWindow.activity.getResources().getString(R.string.please_check_device_wifi_is_same));
            }
        }
        this.projectScreenWindow.stopRotateAnimation(this.projectScreenWindow.wifiRefreshIcon);
    }
}
