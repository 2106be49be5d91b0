/*
 * Handles a tap on a device found under the same account. It closes the picker first, then hands
 * the listener the account projection helper and the chosen device.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

import cn.belrafen.cinema.entity.projectionscreen.DeviceEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ProjectScreenSameAccountItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ProjectScreenActionPopupWindow projectScreenWindow;

    ProjectScreenSameAccountItemClickListener(ProjectScreenActionPopupWindow projectScreenWindow) {
        this.projectScreenWindow = projectScreenWindow;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.projectScreenWindow.actionListener == null) {
            return;
        }
        // Cleared before dismiss, as in the Wi-Fi picker; unlike there, no connection is started
        // here.
        this.projectScreenWindow.dismissNeedUnbind = false;
        this.projectScreenWindow.dismiss();
        this.projectScreenWindow.actionListener.onSameAccountItemSelect(this.projectScreenWindow.accountProjectScreen, (DeviceEntity) this.projectScreenWindow.sameAccountAdapter.getItem(position));
    }
}
