/*
 * Fetches an actor's film list over the network, wrapping the caller's callback in a request
 * callback that reports the answer.
 */
package cn.belrafen.cinema.activity.actormovieextension.model;

import cn.belrafen.cinema.network.RequestManager;

public class ActorMovieExtensionModel implements IActorMovieExtensionModel {

    @Override
    public void getActorMovieExtensionData(String actorName, OnActorMovieExtensionCallBack callBack) {
        RequestManager.get_movie_list_by_actor(actorName,new ActorMovieExtensionRequestCallback(this,callBack));
    }
}
