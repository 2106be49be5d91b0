/*
 * Supplies the Aliyun player's URL-conversion hook. Both strings the player passes in are ignored.
 * The provider's current playUrl is logged under two tags and returned in their place.
 */
package cn.belrafen.cinema.player;

import com.aliyun.player.IPlayer;
import com.belrafen.base.player.log.PLog;

class P2pUrlCallback implements IPlayer.ConvertURLCallback {

    final LiveDataProvider provider;
    P2pUrlCallback(LiveDataProvider provider)
    {
        this.provider = provider;
    }

    @Override
    public String convertURL(String s, String s1) {
            PLog.d("AliYunPlayer", "p2pUrl:" + provider.playUrl);
            PLog.d("frameEvent_play", "p2pUrl:" + provider.playUrl);
            String result = provider.playUrl;
            return result;
        }
    }
