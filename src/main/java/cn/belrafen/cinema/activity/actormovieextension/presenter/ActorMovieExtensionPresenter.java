/*
 * Links the actor film screen to its data source: a request from the view goes to a model this
 * presenter creates itself, with the presenter passed as callback. Each model answer, success or
 * failure, is forwarded unchanged to the view, which decides what to show. It holds the view for
 * its whole life and keeps no other state.
 */
package cn.belrafen.cinema.activity.actormovieextension.presenter;

import cn.belrafen.cinema.activity.actormovieextension.model.ActorMovieExtensionModel;
import cn.belrafen.cinema.activity.actormovieextension.model.IActorMovieExtensionModel;
import cn.belrafen.cinema.activity.actormovieextension.model.OnActorMovieExtensionCallBack;
import cn.belrafen.cinema.activity.actormovieextension.view.IActorMovieExtensionView;
import cn.belrafen.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;

public class ActorMovieExtensionPresenter implements IActorMovieExtensionPresenter, OnActorMovieExtensionCallBack {
    private IActorMovieExtensionView view;
    private IActorMovieExtensionModel model;

    public ActorMovieExtensionPresenter(IActorMovieExtensionView view) {
        this.view = view;
        this.model = new ActorMovieExtensionModel();
    }

    @Override
    public void getActorMovieExtensionData(String actorName) {
        // Passes itself so the model's answer lands in onFail or onSuccessGetActorMovieExtension
        // below.
        model.getActorMovieExtensionData(actorName, this);
    }

    @Override
    public void onFail() {
        view.onFail();
    }

    @Override
    public void onSuccessGetActorMovieExtension(ActorMovieExtensionResult result) {
        view.onSuccessGetActorMovieExtension(result);
    }
}
