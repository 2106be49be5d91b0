/*
 * Payment helper started from a category movie click; when MoviePayHelper reports the movie at
 * movieIndex as available, it reaches the activity through the click listener's adapter and
 * selects that movie.
 */
package cn.belrafen.cinema.activity.search;

import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.movie.MoviePayHelper;

class ChoicePayHelper extends MoviePayHelper {
    final CategoryMovieClickListener owner;

    ChoicePayHelper(CategoryMovieClickListener owner, PumpkinBaseActivity choiceMovieActivity, int selectedIndex) {
        super(choiceMovieActivity, selectedIndex);
        this.owner = owner;
    }

    @Override
    public void movieIsAvailable(int movieIndex) {
        owner.owner.choiceActivity.handleMovieSelected(movieIndex);
    }

    @Override
    public void getContentFailed() {
    }
}
