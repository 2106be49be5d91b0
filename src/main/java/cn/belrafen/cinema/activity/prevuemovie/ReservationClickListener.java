/*
 * Toggles a preview's reservation when its button in the PrevueActivity2 list is tapped. The
 * movie's status is flipped and logged first, then the request is sent with the new status.
 * ReservationCallback sets the button text on success and flips the status back on failure.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.view.View;

import cn.belrafen.cinema.entity.prevuemovie.PrevueMovie;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class ReservationClickListener implements View.OnClickListener {
    final PrevueActivity2.PrevueMovieAdapter adapter;
    final PrevueMovie movie;
    final PrevueActivity2.PrevueMovieAdapter.PrevueMovieViewHolder holder;
    final int position;

    ReservationClickListener(PrevueActivity2.PrevueMovieAdapter prevueMovieAdapter, PrevueMovie movie, int position, PrevueActivity2.PrevueMovieAdapter.PrevueMovieViewHolder holder) {
        this.adapter = prevueMovieAdapter;
        this.movie = movie;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // toggle the reservation status and log which way it went
        if (movie.movie_reservation_status == 0) {
            // position indexes activity.movies, so it must match the adapter position this movie
            // was bound at.
            VCLogGlobal.getInstance().setActionLog("RD2",adapter.activity.movies.get(position).prevue_id);
            movie.movie_reservation_status = 1;
        } else {
            VCLogGlobal.getInstance().setActionLog("RD3",adapter.activity.movies.get(position).prevue_id);
            movie.movie_reservation_status = 0;
        }
        // Set before new ReservationCallback below, which copies pendingNote in its constructor. A
        // later tap on another movie then cannot change which ID this request reports.
        adapter.activity.pendingNote = movie.prevue_id;
        RequestManager.add_or_del_reservation(movie.prevue_id, movie.movie_reservation_status, new ReservationCallback(this));
    }
}
