/*
 * Payment helper started from a result item click; once MoviePayHelper reports the movie
 * available, it passes movieIndex to the activity's handleMovieSelected through the click listener
 * that created it.
 */
package cn.belrafen.cinema.activity.search;

import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.movie.MoviePayHelper;

class NewChoicePayHelper extends MoviePayHelper {
    final ResultItemClickListener owner;

    NewChoicePayHelper(ResultItemClickListener owner, PumpkinBaseActivity choiceMovieActivity, int movieIndex) {
        super(choiceMovieActivity, movieIndex);
        this.owner = owner;
    }

    @Override
    public void movieIsAvailable(int movieIndex) {
        owner.activity.handleMovieSelected(movieIndex);
    }

    @Override
    public void getContentFailed() {
    }
}
