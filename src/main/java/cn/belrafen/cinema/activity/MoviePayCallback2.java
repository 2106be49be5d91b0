/*
 * Pay helper created for one tapped movie row. When MoviePayHelper reports the movie available, it
 * selects that row's movie through the adapter and ignores useTimes; when getting content fails,
 * it does nothing.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.movie.MoviePayHelper;

class MoviePayCallback2 extends MoviePayHelper{
    final MovieItemClickListener holder;

    MoviePayCallback2(MovieItemClickListener holder, PumpkinBaseActivity activity, int contentId) {
        super(activity, contentId);
        this.holder = holder;
    }

    @Override
    public void movieIsAvailable(int useTimes) {
        holder.adapter.selectMovie(holder.movieBean.getMovie_id());
    }

    @Override
    public void getContentFailed() {

    }
}
