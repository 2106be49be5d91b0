/*
 * Auto-plays the item after fragment.maxPage by clicking its img_short_play view; does nothing
 * when that index is past the adapter data or the row isn't bound.
 */
package cn.belrafen.cinema.activity.main.fragment.find

import cn.belrafen.cinema.R

internal class AutoPlayNextRunnable(private val fragment: FindListContentFragmentNew) : Runnable {
    override fun run() {
        var needPlayPosition = fragment.maxPage + 1
        if (needPlayPosition < fragment.findListAdapter!!.data.size) {
            val imageView = fragment.findListAdapter!!.getViewByPosition(fragment.maxPage + 1, R.id.img_short_play)
            if (imageView != null) {
                imageView.performClick()
            }
        }
    }
}
