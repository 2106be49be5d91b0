/*
 * Answers the Aliyun player's url conversion by ignoring the url and format it is given and
 * returning the provider's playUrl as read at call time, logged under two tags.
 */
package cn.belrafen.cinema.player;

import com.aliyun.player.IPlayer;
import com.belrafen.base.player.log.PLog;

class HomeConvertUrlCallback implements IPlayer.ConvertURLCallback {

    final HomeVideoDataProvider provider;
    HomeConvertUrlCallback(HomeVideoDataProvider provider){
        this.provider = provider;
    }
    @Override
    public String convertURL(String url, String format) {
        PLog.d("AliYunPlayer", "p2pUrl:" + provider.playUrl);
        PLog.d("frameEvent_play", "p2pUrl:" + provider.playUrl);
        return provider.playUrl;
    }
}
