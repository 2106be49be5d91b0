/*
 * Tab selection listener for the projection popup. Its select and reselect callbacks both ignore
 * the position and do nothing.
 */
package cn.belrafen.cinema.view.popup_window;

import com.flyco.tablayout.listener.OnTabSelectListener;

class ProjectScreenTabSelectListener implements OnTabSelectListener {

    final ProjectScreenActionPopupWindow popupWindow;

    ProjectScreenTabSelectListener(ProjectScreenActionPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


	@Override
	public void onTabSelect(int position) {
        // no-op
	}


	@Override
	public void onTabReselect(int position) {
        // no-op
	}
}
