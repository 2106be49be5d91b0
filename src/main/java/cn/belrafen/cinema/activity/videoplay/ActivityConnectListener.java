/*
 * Listens for casting-device connections. For a device with a non-empty name, it posts
 * ActivityPlayLocalOnlineTask to the activity's mainHandler, which runs the local and online
 * playback checks on that handler. Nameless devices and disconnects get no handling.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.text.TextUtils;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

class ActivityConnectListener implements IConnectListener{
    final HorizontalActivityNewPlayer activity;
    ActivityConnectListener(HorizontalActivityNewPlayer activity) {
        this.activity=activity;
    }

    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int status) {
        if(TextUtils.isEmpty(lelinkServiceInfo.getName())){
            return;
        }
        activity.mainHandler.post(new ActivityPlayLocalOnlineTask(this,lelinkServiceInfo));
    }

    @Override
    public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int what, int extra) {

    }
}
