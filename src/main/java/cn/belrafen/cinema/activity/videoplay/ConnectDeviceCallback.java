/*
 * Reports the progress of a same-account cast on the player activity, reached through the action
 * listener and its holder. onStart puts the account cast view in front of the state cover and
 * shows a connecting message. onConnected and onFailed then replace that text with a success or
 * failure string, and only success shows an icon. Each call looks the movie name up again from
 * DataTransferStation.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.projectscreen.AccountProjectScreen;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;

class ConnectDeviceCallback implements AccountProjectScreen.OnConnectDeviceListener {
    final ProjectScreenActionListener parent;
    final int movieIndex;

    ConnectDeviceCallback(
            ProjectScreenActionListener projectScreenActionListener,
            int movieId) {
        parent = projectScreenActionListener;
        // The caller passes the movie id here, and every callback uses it as the
        // DataTransferStation lookup key.
        movieIndex = movieId;
    }

    @Override
    public void onConnected() {
        parent.holder.owner.accountProjectScreenView.setData(
                DataTransferStation.getInstance().getPumpkinDataInterface(movieIndex).getMovieName(),
                R.drawable.img_same_account_project_screen_ok,
                parent.holder.owner.getResources().getString(R.string.projection_screen_success));
    }

    @Override
    public void onFailed() {
        parent.holder.owner.accountProjectScreenView.setData(
                DataTransferStation.getInstance().getPumpkinDataInterface(movieIndex).getMovieName(),
                0,
                parent.holder.owner.getResources().getString(R.string.projection_screen_failed));
    }

    @Override
    public void onStart() {
        parent.holder.owner.stateCover.addFrontView(parent.holder.owner.accountProjectScreenView);
        parent.holder.owner.accountProjectScreenView.setData(
                DataTransferStation.getInstance().getPumpkinDataInterface(movieIndex).getMovieName(),
                0,
                "正在连接");
    }
}
