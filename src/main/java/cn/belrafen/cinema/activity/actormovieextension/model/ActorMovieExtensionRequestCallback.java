package cn.belrafen.cinema.activity.actormovieextension.model;

import cn.belrafen.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;
import cn.belrafen.cinema.network.ObserverCallback;

/**
 * Hands the actor films answer, or its failure, to the model's callback.
 */
class ActorMovieExtensionRequestCallback extends ObserverCallback<ActorMovieExtensionResult> {
    final ActorMovieExtensionModel model;
    final OnActorMovieExtensionCallBack callBack;

    ActorMovieExtensionRequestCallback(ActorMovieExtensionModel model, OnActorMovieExtensionCallBack callBack) {
        this.model = model;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ActorMovieExtensionResult result) {
        callBack.onSuccessGetActorMovieExtension(result);
    }

    @Override
    public void onFailed(String message) {
        callBack.onFail();
    }
}
