package cn.belrafen.cinema.activity.filmexperience.page

import android.view.View

/**
 * No-op click handler used by [RenewFreeActivity].
 */
internal object EmptyViewClickListener : (View?) -> Unit {

    /**
     * Takes a nullable view and ignores it, for slots that need some handler.
     */
    override fun invoke(view: View?) {
        // No-op.
    }
}
