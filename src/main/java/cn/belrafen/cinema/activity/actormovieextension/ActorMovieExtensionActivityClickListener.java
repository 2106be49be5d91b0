package cn.belrafen.cinema.activity.actormovieextension;

import android.content.Intent;

import cn.belrafen.cinema.activity.actormovieextension.adapter.ActorMovieExtensionAdapter;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.entity.actormovieextensioninfo.ActorMovieExtensionEntity;

/**
 * A tapped poster opens that film's detail page.
 */
class ActorMovieExtensionActivityClickListener implements ActorMovieExtensionAdapter.OnActorMovieExtensionItemClick {
    final ActorMovieExtensionActivity activity;

    ActorMovieExtensionActivityClickListener(ActorMovieExtensionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActorMovieExtensionItemClickListener(int position) {
        ActorMovieExtensionEntity entity = ((ActorMovieExtensionAdapter) activity.recyclerView.getAdapter()).getItem(position);
        Intent intent = new Intent(activity, MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", entity.movie_id);
        activity.startActivity(intent);
    }
}
