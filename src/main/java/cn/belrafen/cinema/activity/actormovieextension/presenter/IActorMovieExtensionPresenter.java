/*
 * What the screen calls to start loading films for an actor's name.
 */
package cn.belrafen.cinema.activity.actormovieextension.presenter;

public interface IActorMovieExtensionPresenter {

    void getActorMovieExtensionData(String actorName);
}
