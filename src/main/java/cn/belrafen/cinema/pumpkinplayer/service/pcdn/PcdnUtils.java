package cn.belrafen.cinema.pumpkinplayer.service.pcdn;

import android.content.Context;

import cn.belrafen.cinema.projectscreen.lebo.LelinkHelper;

import java.util.Map;

/**
 * The address to cast, from the result of the play safety chain (the map PumpkinPcdnManager
 * hands over, holding play_url). It is given as {prefix, address}; the address is cast as it is,
 * so the prefix is null.
 */
public class PcdnUtils {

    /**
     * null when the result holds no address.
     */
    public static String[] getHandleSafetyChainUrl(Map<?, ?> result, boolean playCacheFile, LelinkHelper lelinkHelper,
                                                   Context context) {
        Object playUrl = result == null ? null : result.get(PumpkinPcdnManager.MOVIE_PLAY_URL);
        if (playUrl == null || playUrl.toString().isEmpty()) {
            return null;
        }
        return new String[]{null, playUrl.toString()};
    }
}
