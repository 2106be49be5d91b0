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
        // Both the select listener and mLelinkHelper are required. Only a missing helper is
        // reported to the error collector.
        if (this.projectScreenWindow.itemSelectListener == null) {
            return;
        }
        if (this.projectScreenWindow.mLelinkHelper == null) {
            ExceptionErrorCollectManager.getInstance().collectError(new Exception("mLelinkHelper == null"));
            return;
        }
        // The device is recorded and connected before the select listener hears of it.
        this.projectScreenWindow.mDeviceSelected = true;
        this.projectScreenWindow.mSelectedWifiDevice = (LelinkServiceInfo) this.projectScreenWindow.mWifiAdapter.getItem(position);
        this.projectScreenWindow.mLelinkHelper.connect(this.projectScreenWindow.mWifiAdapter.getData().get(position));
        this.projectScreenWindow.itemSelectListener.onSameWifiItemSelect(this.projectScreenWindow.mWifiAdapter.getData().get(position));
        // Refresh is disabled only for this one refreshPopup call and re-enabled right after.
        this.projectScreenWindow.mRefreshEnabled = false;
        this.projectScreenWindow.refreshPopup();
        this.projectScreenWindow.mRefreshEnabled = true;
    }
}
