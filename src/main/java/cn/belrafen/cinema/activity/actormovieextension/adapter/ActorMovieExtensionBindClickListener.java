package cn.belrafen.cinema.activity.actormovieextension.adapter;

import android.view.View;

/**
 * A tap on a poster: hands the position captured at bind time to the adapter's item listener, if one is set.
 */
class ActorMovieExtensionBindClickListener implements View.OnClickListener {
    final ActorMovieExtensionAdapter adapter;
    final int position;

    ActorMovieExtensionBindClickListener(ActorMovieExtensionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onActorMovieExtensionItemClickListener(position);
        }
    }
}
