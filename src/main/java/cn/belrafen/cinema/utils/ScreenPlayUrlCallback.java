/*
 * Picks one play URL from a list of rate entries and reports it through GetPlayUrlCallBack. On
 * success the whole entity is stored on utils.screenPlayUrlEntity. The choice then goes through up
 * to three passes: an entry whose name matches preferredRate, then an entry marked default_rate 1,
 * then the first entry. Each pass needs a non-empty URL except the last. The chosen media name
 * goes into the static PlayUrlUtils.chooseRate, which all instances share. An empty list, a
 * failure or a network error reports fallbackUrl and leaves chooseRate unchanged.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.ScreenPlayUrlEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

class ScreenPlayUrlCallback extends ObserverCallback<ScreenPlayUrlEntity> {

    final PlayUrlUtils utils;

    final PlayUrlUtils.GetPlayUrlCallBack callback;

    final String fallbackUrl;

    /**
     * Compared against each media name by substring in both directions. With "HD", the names "HD"
     * and "Super HD" both match. A media name that is an empty string matches any value.
     */
    final String preferredRate;

    ScreenPlayUrlCallback(PlayUrlUtils utils, PlayUrlUtils.GetPlayUrlCallBack callback, String fallbackUrl, String preferredRate) {
        this.utils = utils;
        this.callback = callback;
        this.fallbackUrl = fallbackUrl;
        this.preferredRate = preferredRate;
    }

    @Override
    public void onSuccess(ScreenPlayUrlEntity screenPlayUrlEntity) {

        // Stored before anything else, so even an empty result replaces the entity held from an
        // earlier request.
        utils.screenPlayUrlEntity = screenPlayUrlEntity;
        // No entries means nothing to choose from, so the fallback is reported.
        if (screenPlayUrlEntity.getContent().size() == 0) {
            callback.getPlayUrlSuccess(this.fallbackUrl);

        }else {
            boolean isGetRate = false;
            // An entry matches when either name contains the other. The loop stops at the first
            // matching entry with a URL, so the callback runs once and chooseRate is that entry.
            for (int i = 0; i < screenPlayUrlEntity.getContent().size(); i++) {
                if (this.preferredRate.contains(screenPlayUrlEntity.getContent().get(i).getMedia_name())||screenPlayUrlEntity.getContent().get(i).getMedia_name().contains(this.preferredRate)){
                    if (!screenPlayUrlEntity.getContent().get(i).getMedia_url().equals("")){
                        callback.getPlayUrlSuccess(screenPlayUrlEntity.getContent().get(i).getMedia_url());
                        // chooseRate is set just after the callback runs. Code called from
                        // getPlayUrlSuccess still sees the previous rate.
                        PlayUrlUtils.chooseRate =screenPlayUrlEntity.getContent().get(i).getMedia_name();
                        PkLog.d("PumpkinPcdnManager_tag","找到本地对应码率--->"+PlayUrlUtils.chooseRate);
                        isGetRate = true;
                        break;
                    }
                }
            }

            if (!isGetRate){

                // The same applies here: only the first entry with default_rate 1 and a non-empty
                // URL is reported.
                for (int i = 0; i < screenPlayUrlEntity.getContent().size(); i++) {
                    if (!screenPlayUrlEntity.getContent().get(i).getMedia_url().equals("")&&screenPlayUrlEntity.getContent().get(i).getDefault_rate()==1){
                        callback.getPlayUrlSuccess(screenPlayUrlEntity.getContent().get(i).getMedia_url());
                        PlayUrlUtils.chooseRate =screenPlayUrlEntity.getContent().get(i).getMedia_name();
                        PkLog.d("PumpkinPcdnManager_tag","找到系统默认码率--->"+PlayUrlUtils.chooseRate);
                        isGetRate = true;
                        break;
                    }
                }

            }

            // This is the last resort. The list is known to be non-empty here, so index 0 exists.
            // Its URL is reported even if it is empty.
            if (!isGetRate){
                PlayUrlUtils.chooseRate =screenPlayUrlEntity.getContent().get(0).getMedia_name();
                callback.getPlayUrlSuccess(screenPlayUrlEntity.getContent().get(0).getMedia_url());
                PkLog.d("PumpkinPcdnManager_tag","找到第一个码率--->"+PlayUrlUtils.chooseRate);
            }
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        PkLog.d("PumpkinPcdnManager_tag","---getScreenPlayUrl failed--->"+errorMsg);
        callback.getPlayUrlSuccess(this.fallbackUrl);
    }

    @Override
    public void onNetError(String errorMsg) {
        // The base class handles the network error before the fallback is reported.
        super.onNetError(errorMsg);
        PkLog.d("PumpkinPcdnManager_tag","---getScreenPlayUrl onNetError--->"+errorMsg);
        callback.getPlayUrlSuccess(fallbackUrl);
    }
}
