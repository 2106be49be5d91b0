/*
 * Switches the view model to the movie whose id an activity result Intent carries.
 */
package cn.belrafen.cinema.activity.loverfriends

import android.content.Intent

internal fun handleMovieResult(data: Intent, fragment: LoverFriendsVideoFragment) {
    // A missing MOVIE_ID defaults to 0, and 0 is ignored, so nothing changes.
    data.getIntExtra("MOVIE_ID", 0).takeIf { it != 0 }?.run {
        fragment.loverFriendsVideoStateViewModel.changeMovie("0", toString())
    }
}
