/*
 * Result channel from model to presenter: either a parsed result or a failure carrying no detail.
 */
package cn.belrafen.cinema.activity.actormovieextension.model;

import cn.belrafen.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;

public interface OnActorMovieExtensionCallBack {

    void onFail();

    void onSuccessGetActorMovieExtension(ActorMovieExtensionResult result);
}
