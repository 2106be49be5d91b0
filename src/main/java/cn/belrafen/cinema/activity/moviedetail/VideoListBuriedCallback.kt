/*
 * Lists the logging hooks a video list screen exposes: back, full screen, like, comment, share,
 * play or pause, next video, scroll and player events, each reported with the item or flags
 * involved. The companion's three constants are the only values the CollectionPositionChangeType
 * annotation admits for buriedPlayNext's scrollType, and the annotation is kept only in source.
 */
package cn.belrafen.cinema.activity.moviedetail

import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.entity.VideoNarrateResultEntity

/**
 * 视频列表页面，需要进行的埋点回调方法
 */
interface VideoListBuriedCallback {

    /**
     * VideoListActivity.buriedPlayNext writes its log only when scrollType equals SCROLL_TYPE (0);
     * calls with SELECT_TYPE or AUTO_SCROLL_TYPE write nothing there.
     */
    companion object {
        /**
         * 滚动方式(0代表滑动 1代表选中 2 代表自动播放下一个)
         */
        const val SCROLL_TYPE = 0
        const val SELECT_TYPE = 1
        const val AUTO_SCROLL_TYPE = 2
    }

    /**
     * 隐藏片单 Fragment
     */
    fun onHiddenFragment(isHide :Boolean)

    /**
     * 显示上一个或者下一个视频
     */
    fun buriedPlayNext(isUp: Boolean, @CollectionPositionChangeType scrollType :Int)

    /**
     * 点击了主动返回
     */
    fun buriedBack()

    /**
     * 进入全屏
     */
    fun buriedFullScreen(data: VideoNarrateResultEntity.ContentBean.DataBean)
    /**
     * 点赞(isDoubleClick 是否是双击点赞)
     */
    fun buriedLike(itemData: VideoNarrateResultEntity.ContentBean.DataBean, likeStatus : Boolean, isDoubleClick : Boolean)

    /**
     * 进入评论
     */
    fun buriedComment(itemData: VideoNarrateResultEntity.ContentBean.DataBean)

    /**
     * 进行分享
     */
    fun buriedShare(itemData: VideoNarrateResultEntity.ContentBean.DataBean)

    /**
     * 埋点Player操作行为
     */
    fun buriedPlayOrPauseLog(isPlay : Boolean, isDoubleClick : Boolean)

    /**
     * 上报播放器行为
     */
    fun reportPlayerLog(playTime :Int, actionContent: String, action: String = "1")

    /**
     *  记录RecyclerView的Scroll位置，同时同步埋点信息
     */
    fun buriedRvScroll(rv: RecyclerView)

    /**
     * 滚动类型Type
     */
    @IntDef(SCROLL_TYPE, SELECT_TYPE, AUTO_SCROLL_TYPE)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class CollectionPositionChangeType

}
