/*
 * Opens VideoListActivity in collection mode from a clicked list item. The item, its collection id
 * and its position are passed in intent extras. Before starting, it sets
 * VideoNarrateFragment.shouldFastPlay and UsualPlayer.forceDisableResume, which the activity and
 * VideoSourceCollectionStrategy clear again on pause or on a successful load.
 */
package cn.belrafen.cinema.activity.moviedetail

import android.content.Context
import android.content.Intent

import androidx.annotation.MainThread

import cn.belrafen.cinema.activity.main.fragment.video_narrate.VideoNarrateFragment
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.player.UsualPlayer

object VideoListStateManger {

    /** Callback OnItemClick 进行跳转 */
    @MainThread
    fun jumpToCollectionListVideoActivity(
        item: VideoNarrateResultEntity.ContentBean.DataBean,
        position: Int,
        context: Context,
        pageSize: Int,
    ) {
        VideoNarrateFragment.shouldFastPlay = true
        try {
            var intent = Intent()
            UsualPlayer.forceDisableResume = true
            intent.setClass(context, VideoListActivity::class.java)
            // The activity reads current_page into its starting page number, and because a
            // collection id is sent, it takes its start index from flag_collection_position; a
            // null collection_id would make it fall back to current_pos.
            intent.putExtra("current_page", pageSize)
            intent.putExtra("flag_has_next_page",  true)
            intent.putExtra("flag_from_video_info",  item)
            intent.putExtra("key_video_list_source", VideoListSource.SOURCE_COLLECTION.type)
            intent.putExtra("flag_collection_id",  item.collection.collection_id)
            intent.putExtra("flag_collection_position",  position)
            intent.putExtra("flag_from_page_id",  "P0110")
            context.startActivity(intent)
            VideoNarrateFragment.shouldFastPlay = true
        } catch (exception: Exception) {
            exception.printStackTrace()
            UsualPlayer.forceDisableResume = false
            VideoNarrateFragment.shouldFastPlay = false
        }
    }
}
