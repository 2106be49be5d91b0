/*
 * Applies a tapped speed from the play-speed list. It reports the speed to the listener, marks
 * that row selected and closes the window, in that order.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 点击列表的item
 */
class PlaySpeedItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final PlaySpeedPopupWindow playSpeedWindow;

    PlaySpeedItemClickListener(PlaySpeedPopupWindow playSpeedWindow) {
        this.playSpeedWindow = playSpeedWindow;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // With no listener set, a tap changes nothing, not even the selection.
        if (playSpeedWindow.actionListener == null) {
            return;
        }

        // A position beyond the list is ignored and the window stays open.
        if (playSpeedWindow.speedList.size() > position) {
            playSpeedWindow.actionListener.choosePlaySpeed(playSpeedWindow.speedList.get(position).getSpeed());
            PlaySpeedPopupWindow.selectSpeedAt(playSpeedWindow, position);
            playSpeedWindow.dismiss();
        }
    }
}
