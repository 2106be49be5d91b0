package cn.belrafen.cinema.view.popup_window;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.projectionscreen.DeviceEntity;
import cn.belrafen.cinema.projectscreen.AccountProjectScreen;

import java.util.List;

class ProjectScreenSameAccountResultListener implements AccountProjectScreen.OnFindSameAccountDeviceListener {
    final ProjectScreenActionPopupWindow projectScreenWindow;

    ProjectScreenSameAccountResultListener(ProjectScreenActionPopupWindow projectScreenWindow) {
        this.projectScreenWindow = projectScreenWindow;
    }

    @Override
    public void onResult(List<DeviceEntity> list) {
        // Null and empty results both show the check-the-account message. In either case the
        // spinner stops and the searching flag clears, so a later click can search again.
        if (list == null || list.size() == 0) {
            this.projectScreenWindow.setSameAccountDeviceListNoDataUI(this.projectScreenWindow.activity.getResources().getString(R.string.please_check_device_account_is_open_and_same));
        } else {
            this.projectScreenWindow.setSameAccountDeviceList(list);
        }
        this.projectScreenWindow.stopRotateAnimation(this.projectScreenWindow.accountRefreshIcon);
        this.projectScreenWindow.accountSearching = false;
    }
}
