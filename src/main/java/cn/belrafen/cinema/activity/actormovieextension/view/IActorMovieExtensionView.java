/*
 * Callbacks the screen implements to receive a film list result or a failure.
 */
package cn.belrafen.cinema.activity.actormovieextension.view;

import cn.belrafen.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;

public interface IActorMovieExtensionView {

    void onSuccessGetActorMovieExtension(ActorMovieExtensionResult result);

    void onFail();
}
