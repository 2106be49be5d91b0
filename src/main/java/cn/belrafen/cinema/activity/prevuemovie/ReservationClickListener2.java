/*
 * Toggles a prevue's reservation when its button is tapped. It flips movie_reservation_status
 * between 0 and 1, logs RD2 when reserving or RD3 when cancelling, and sends the new status
 * through RequestManager. The prevue_id is stored in the activity's unusedText before the request
 * so that ReservationResultCallback, built next, can read it. That callback flips the status back
 * when the request fails.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.view.View;

import cn.belrafen.cinema.entity.prevuemovie.PrevueMovie;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class ReservationClickListener2 implements View.OnClickListener {
    final PrevueMovie movie;
    private final int position;
    final PrevueActivity.MovieListAdapter.MovieViewHolder holder;
    final PrevueActivity.MovieListAdapter adapter;

    ReservationClickListener2(PrevueActivity.MovieListAdapter adapter, PrevueMovie movie, int position, PrevueActivity.MovieListAdapter.MovieViewHolder holder) {
        this.adapter = adapter;
        this.movie = movie;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The status is flipped before the request, so the request carries the new value: 0
        // becomes 1, and any non-zero value becomes 0.
        if (movie.movie_reservation_status == 0) {
            // The logged id is read from activity.movies at position, so that index must still be
            // in range when the click arrives.
            VCLogGlobal.getInstance().setActionLog("RD2", adapter.activity.movies.get(position).prevue_id);
            movie.movie_reservation_status = 1;
        } else {
            VCLogGlobal.getInstance().setActionLog("RD3", adapter.activity.movies.get(position).prevue_id);
            movie.movie_reservation_status = 0;
        }
        // This must run before the callback is built on the next line, because its constructor
        // copies unusedText.
        adapter.activity.unusedText=movie.prevue_id;
        RequestManager.add_or_del_reservation(movie.prevue_id, movie.movie_reservation_status, new ReservationResultCallback(this));
    }
}
