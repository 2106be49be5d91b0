/*
 * Reports the lazy-mode guide event for whichever item the narrate fragment's player holds when
 * the action is invoked. Missing video id, index and collection id are sent as empty strings, and
 * the last argument is "1" when the item has a collection and "0" otherwise.
 */
package cn.belrafen.cinema.mode.lazy

import cn.belrafen.cinema.activity.main.fragment.video_narrate.VideoNarrateFragment
import cn.belrafen.cinema.mode.buried.LazyReplenishBuriedManager

internal class GuideBuriedAction(private val fragment: VideoNarrateFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.video_narrate_list_player.getDataBean()?.run {
            LazyReplenishBuriedManager.buriedLazyModeGuide(video_id ?: "",
                fragment.video_narrate_list_player.canScroll(),
                movie_id,
                index ?: "",
                collection?.collection_id ?: "",
                "0",
                if (fragment.video_narrate_list_player.getDataBean()?.collection == null) "0" else "1"
            )
        }
    }
}
