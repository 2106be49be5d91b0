/*
 * Reports a play URL to GetPlayUrlCallBack from the result of a request. Every outcome ends in
 * getPlayUrlSuccess. A non-empty returned URL is passed on. An empty URL, a failure or a network
 * error passes fallbackUrl instead, so the caller gets a playable address on each path.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.PlayUrlResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PcdnPlayUrlCallback extends ObserverCallback<PlayUrlResult> {

    final PlayUrlUtils utils;

    final PlayUrlUtils.GetPlayUrlCallBack callback;

    /**
     * The URL reported when the response carries no usable URL or the request does not succeed.
     */
    final String fallbackUrl;

    PcdnPlayUrlCallback(PlayUrlUtils utils, PlayUrlUtils.GetPlayUrlCallBack callback, String fallbackUrl) {
        this.utils = utils;
        this.callback = callback;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void onSuccess(PlayUrlResult playUrlResult) {
            PkLog.d("PumpkinPcdnManager_tag","---getPcdnFailedPlayUrl success--->"+playUrlResult.getContent().getUrl());
            // An empty string counts as "no URL", so fallbackUrl is reported instead.
            if (!playUrlResult.getContent().getUrl().equals("")){
                callback.getPlayUrlSuccess(playUrlResult.getContent().getUrl());
            } else {
                callback.getPlayUrlSuccess(fallbackUrl);
            }
    }

    @Override
    public void onFailed(String errorMsg) {
        PkLog.d("PumpkinPcdnManager_tag","---getPcdnFailedPlayUrl failed--->"+errorMsg);
        callback.getPlayUrlSuccess(this.fallbackUrl);
    }

    @Override
    public void onNetError(String errorMsg) {
        // The base class handles the network error first, and then the fallback is reported.
        super.onNetError(errorMsg);
        PkLog.d("PumpkinPcdnManager_tag","---getPcdnFailedPlayUrl onNetError--->"+errorMsg);
        callback.getPlayUrlSuccess(fallbackUrl);
    }
}
