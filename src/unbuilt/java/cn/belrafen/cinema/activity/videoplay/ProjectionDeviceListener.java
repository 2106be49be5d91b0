/*
 * Updates the account projection-screen view as a device connection goes on. Start adds the view
 * in front of the video with a connecting text, connected shows a success image and text, and
 * failure shows a failure text. Each step reads the movie name from the DataTransferStation data
 * entry at dataIndex.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.projectscreen.AccountProjectScreen;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;

/**
 * Device connection listener: onConnected / onFailed / onStart.
 */
class ProjectionDeviceListener implements AccountProjectScreen.OnConnectDeviceListener {

    final ProjectScreenDeviceSelectListener holder;
    /**
     * Index of the data entry whose movie name is shown; it must be valid for
     * getPumpkinDataInterface in every callback.
     */
    final int dataIndex;

    ProjectionDeviceListener(ProjectScreenDeviceSelectListener holder, int dataIndex) {
        this.holder = holder;
        this.dataIndex = dataIndex;
    }

    @Override
    public void onConnected() {
        holder.activity.accountProjectScreenView.setData(DataTransferStation.getInstance().getPumpkinDataInterface(dataIndex).
                getMovieName(), R.drawable.img_same_account_project_screen_ok,
                holder.activity.getResources().getString(R.string.projection_screen_success));
    }

    @Override
    public void onFailed() {
        holder.activity.accountProjectScreenView.setData(DataTransferStation.getInstance().getPumpkinDataInterface(dataIndex).
                getMovieName(), 0,
                holder.activity.getResources().getString(R.string.projection_screen_failed));
    }

    @Override
    public void onStart() {
        holder.activity.videoView.addFrontView(holder.activity.accountProjectScreenView);
        holder.activity.accountProjectScreenView.setData(DataTransferStation.getInstance().getPumpkinDataInterface(dataIndex).
                getMovieName(), 0, "正在连接");
    }
}
