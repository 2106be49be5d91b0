/*
 * Picks a trailer play URL from the network reply and reports it to the PreviewDataProvider. The
 * choice follows the chip rate saved in ChipRateManager. A null or empty reply, a network error,
 * or no usable URL all end in onGetDataFailure.
 */
package cn.belrafen.cinema.player;

import android.text.TextUtils;

import cn.welrafen.service.ChipRateManager;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrl;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlInfo;
import cn.belrafen.cinema.network.ObserverCallback;

import java.util.LinkedHashMap;
import java.util.List;

class TrailerPlayUrlCallback extends ObserverCallback<TraillerPlayUrlEntity>{

    final PreviewDataProvider provider;
    final ChipRateManager manager;

    TrailerPlayUrlCallback(PreviewDataProvider provider,ChipRateManager manager)
    {
        this.provider = provider;
        this.manager = manager;
    }

    @Override
    public void onNetError(String errorMessage) {
        super.onNetError(errorMessage);
        provider.onGetDataFailure();
    }

    @Override
    public void onFailed(String msg) {
        provider.onGetDataFailure();
    }

    @Override
    public void onSuccess(TraillerPlayUrlEntity entityMovieDetailInfo) {
        if (entityMovieDetailInfo == null||entityMovieDetailInfo.content==null||entityMovieDetailInfo.content.size()==0){
            provider.onGetDataFailure();
            return;
        }
        if (entityMovieDetailInfo.content==null||entityMovieDetailInfo.content.size()==0){
            provider.onGetDataFailure();
            return;
        }
        String url = "";
        // Only the first content item's URL list is read, and any further items are ignored.
        List<TraillerPlayUrlInfo> list = entityMovieDetailInfo.content.get(0).trailler_play_url;
        String chipRateFromSp = manager.getDefaultChipRate();
        LinkedHashMap<String, TraillerPlayUrl> map = new LinkedHashMap<>();
        // With no saved rate, the entry whose default_rate is 1 is used, and its media_name is
        // saved as the new default. When several entries match, each one updates the manager in
        // turn and the last one wins.
        if (TextUtils.isEmpty(chipRateFromSp)){
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).default_rate == 1) {
                    manager.updateDefaultChipRate(list.get(i).media_name);
                    url = list.get(i).media_url;
                }
            }
        }else {
            // With a saved rate, the URL comes from the entry whose media_name equals it. For
            // example, if the saved name matches no entry, url stays empty and the check below
            // reports failure.
            for (int i = 0; i < list.size(); i++) {
                if (chipRateFromSp.equals(list.get(i).media_name)) {
                    url = list.get(i).media_url;
                }
            }
        }
        // An empty url means no entry matched, or the matching entry had an empty media_url.
        if (TextUtils.isEmpty(url)){
            provider.onGetDataFailure();
            return;
                }

        provider.onGetP2pPlayUrlSuccess(url);
    }
}
