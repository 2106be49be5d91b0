/*
 * Contract for loading an actor's film list and answering through a callback.
 */
package cn.belrafen.cinema.activity.actormovieextension.model;

public interface IActorMovieExtensionModel {

    void getActorMovieExtensionData(String actorName,OnActorMovieExtensionCallBack callBack);
}
