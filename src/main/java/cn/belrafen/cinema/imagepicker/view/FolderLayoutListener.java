/*
 * Sizes the folder popup once its content has been laid out and real heights exist. It caps the
 * list height, applies the margin height stored on the window, and then starts the window's show
 * animation.
 */
package cn.belrafen.cinema.imagepicker.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class FolderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FolderPopUpWindow folderWindow;
    final View rootView;

    FolderLayoutListener(FolderPopUpWindow fw,View view) {
        this.folderWindow  = fw;
        this.rootView      = view;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters first so that the sizing and the show animation run only on the first layout
        // pass, not again after the layout params set below cause a relayout.
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // 高度控制，列表最大不超过根布局高度的5/8
        int maxHeight = rootView.getHeight() * 5 / 8;

        int realHeight = folderWindow.listView.getHeight();
        ViewGroup.LayoutParams lp = folderWindow.listView.getLayoutParams();
        // For example, a 1600 px root gives a cap of 1000 px, so a 1200 px list is cut to 1000 px
        // and an 800 px list keeps 800 px.
        lp.height = realHeight > maxHeight ? maxHeight : realHeight;
                folderWindow.listView.setLayoutParams(lp);

                // The cast requires marginView's layout params to be LinearLayout params; any
                // other parent layout would throw ClassCastException here.
                LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) folderWindow.marginView.getLayoutParams();
                // marginHeight is whatever setMargin stored before this first layout, or 0 if it
                // was never called.
                marginLayoutParams.height = folderWindow.marginHeight;
                folderWindow.marginView.setLayoutParams(marginLayoutParams);
                folderWindow.animateShow();
    }
}
