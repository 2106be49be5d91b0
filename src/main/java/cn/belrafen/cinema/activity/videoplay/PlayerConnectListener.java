/*
 * Connection listener for the new player. When a connected device has a name, it posts
 * PlayLocalOnlineVideoTask to the player's mainHandler so the capability checks run there.
 * Disconnects are ignored.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.text.TextUtils;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

class PlayerConnectListener implements IConnectListener{
    final HorizontalActivityNewPlayer player;
    PlayerConnectListener(HorizontalActivityNewPlayer player) {
        this.player=player;
    }

    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int status) {
        // A null or empty device name means no checks are posted for that connection.
        if(TextUtils.isEmpty(lelinkServiceInfo.getName())){
            return;
        }
        player.mainHandler.post(new PlayLocalOnlineVideoTask(this,lelinkServiceInfo));
    }

    @Override
    public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int what, int extra) {

    }
}
