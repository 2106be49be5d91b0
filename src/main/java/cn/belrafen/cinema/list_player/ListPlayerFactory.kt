/*
 * Builds the parts of a list player from a VideoListSource: a strategy chosen by the source type,
 * an optional cover view inflated from the source config's layout id, and a cover manager that
 * joins a cover view to a player context. Each function stands alone and keeps no state.
 */
package cn.belrafen.cinema.list_player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.belrafen.cinema.activity.moviedetail.IVideoListPlayerContext
import cn.belrafen.cinema.activity.moviedetail.IVideoSourceStrategy
import cn.belrafen.cinema.activity.moviedetail.VideoSourceCollectionStrategy
import cn.belrafen.cinema.activity.moviedetail.VideoSourceDefaultStrategy
import cn.belrafen.cinema.activity.moviedetail.VideoSourceEmptyStrategy
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.activity.moviedetail.viewmodel.CommonVideoListViewModel
import cn.belrafen.cinema.list_player.view.ListPlayerCoverManager

object ListPlayerFactory {

    // Source type 0 is the default list, 1 a collection; anything else gets the empty strategy.
    fun createContextStrategy(videoListSource: VideoListSource,vm: CommonVideoListViewModel): IVideoSourceStrategy =
        when (videoListSource.type) {
            0 -> VideoSourceDefaultStrategy(vm)
            1 -> VideoSourceCollectionStrategy(vm)
            else -> VideoSourceEmptyStrategy(vm)
        }

    /**
     * Returns null when the source config has no cover id. Otherwise it inflates with attachToRoot
     * false, so the parent supplies layout params but the caller decides where to add the view.
     */
    fun createIListPlayerCoverView(
        videoListSource: VideoListSource,
        parentView: ViewGroup
    ): View? = videoListSource.sourceConfig.coverId?.let { coverId ->
        LayoutInflater
            .from(parentView.context)
            .inflate(coverId, parentView, false)
    }

    /**
     * Every source gets a ListPlayerCoverManager built from the given cover view and player
     * context.
     */
    fun createIListPlayerManager(
        videoListSource: VideoListSource,
        iListPlayerCoverView: IListPlayerCoverView,
        iVideoListPlayerContext: IVideoListPlayerContext
    ): IListPlayerManager = ListPlayerCoverManager(iListPlayerCoverView, iVideoListPlayerContext)
}
