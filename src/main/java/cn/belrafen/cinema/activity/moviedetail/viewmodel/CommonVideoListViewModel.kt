/*
 * Abstract base view model for a video list screen: subclasses supply the list, the current item,
 * the page type, the player data source and the position. This class holds the state they share:
 * LiveData for collection status and for the first-page load result, the source strategy context,
 * flags, the collection id and the back button's screen area.
 */
package cn.belrafen.cinema.activity.moviedetail.viewmodel

import android.graphics.Rect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.belrafen.cinema.activity.moviedetail.VideoSourceStrategyContext
import cn.belrafen.cinema.entity.VideoNarrateResultEntity

import com.belrafen.base.player.entity.ListDataSource

abstract class CommonVideoListViewModel : ViewModel() {
    abstract fun getVideoListData(): List<VideoNarrateResultEntity.ContentBean.DataBean>

    abstract fun getCurrentData(): VideoNarrateResultEntity.ContentBean.DataBean?

    abstract fun getPageType(): Int

    abstract fun getVideoListDataSource(): ListDataSource

    abstract fun getCurPosition(): Int

    var fromDataBean: VideoNarrateResultEntity.ContentBean.DataBean? = null

    /**
     * 显示收藏状态
     */
    val showCollectionData = MutableLiveData<Boolean>()

    /**
     * 获取第一页视频数据是否成功
     */
    val getFirstPageSuccessData = MutableLiveData<Boolean>()

    var videoSourceContext: VideoSourceStrategyContext? = null

    var isFastPlayer = false

    var collectionId: String? = null

    /**
     * 是否初始化过视频数据
     */
    var isInitVideo = false

    /**
     * 获取抽象标记ID
     */
    fun getAbstractId(): String? = videoSourceContext?.getAbstractId()

    /**
     * 返回按钮的区域
     */
    var backRect: Rect? = null

    /**
     * Gives true only when both items are non-null and both video_id and movie_id match, so two
     * nulls compare as false.
     */
    fun isDataEquals(data1: VideoNarrateResultEntity.ContentBean.DataBean?, data2: VideoNarrateResultEntity.ContentBean.DataBean?) =
            (data1 != null && data2 != null) && (data1.video_id == data2.video_id && data1.movie_id == data2.movie_id)
}
