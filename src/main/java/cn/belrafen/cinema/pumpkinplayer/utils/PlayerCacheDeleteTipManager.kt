/*
 * Decides, once per init, whether to offer deleting a movie's cached video when playback of a
 * cached copy reaches the end-credits point. init loads the movie detail, the end point in seconds
 * and whether the title is a movie, and clears isShowed. listenerPlayProgress is then called with
 * positions in milliseconds and reports through onCallback, either onShowTip at most once or
 * onNoShow.
 */
package cn.belrafen.cinema.pumpkinplayer.utils

import cn.belrafen.cinema.entity.videodetail.MovieDetailResult
import cn.belrafen.cinema.utils.Config

import com.belrafen.vcinemalibrary.utils.PkLog

/**
 *  片尾缓存删除提示管理类
 */
object PlayerCacheDeleteTipManager {

    private val TAG = "PlayerCacheDeleteTipManager"

    /**
     * Compared against position divided by 1000, so it holds seconds; 0 when no matching dot
     * exists, which disables the tip.
     */
    private var mEndSubtitlesStartPosition = 0L
    private var mMovieDetail: MovieDetailResult? = null
    private var mIsMovie = false

    /**
     * Cleared by init and set when the tip is shown, so the tip appears at most once per init.
     */
    var isShowed = false

    /** 提示文案显示时长(默认15)*/
    var mTipTime = 15L


    /** 初始化电影数据*/
    fun init(movieDetail: MovieDetailResult?){
        PkLog.d(TAG, "init >> 初始化 >> " + movieDetail?.content?.movie_name)
        isShowed = false
        this@PlayerCacheDeleteTipManager.mMovieDetail = movieDetail
        // Takes the first dot whose name equals Config.end_subtitles_start_position; a null
        // detail, content or list also yields 0.
        mEndSubtitlesStartPosition = movieDetail?.content?.movie_url_dot?.firstOrNull{
            it.movie_url_dot_name == Config.end_subtitles_start_position
        }?.movie_url_dot_time ?: 0
        mIsMovie = movieDetail?.content?.movie_type == Config.IS_MOVIE
    }


    /** 播放进度监听*/
    fun listenerPlayProgress(position: Long, isCache: Boolean){
        // The checks run in order; only the not-cached and no-end-point cases call onNoShow, the
        // others return silently.
        if (!isCache && !PlayerManager.get().isFindDownload){
            // 当前播放地址不是缓存视频
            PkLog.d(TAG, "listenerPlayProgress >> 当前不是缓存影片-isCache:$isCache - isFindDownload:${PlayerManager.get().isFindDownload}")
            onCallback?.onNoShow(position)
            return
        }

        if (!mIsMovie){
            // 当前剧集不是电影，不做提示
            PkLog.d(TAG, "listenerPlayProgress >> 当前影片不是电影 >> " + mMovieDetail?.content?.movie_type)
            return
        }

        if (mEndSubtitlesStartPosition <= 0){
            // 没有片尾节点，不做提示
            PkLog.d(TAG, "listenerPlayProgress >> 当前片尾节点小于0 >> $mEndSubtitlesStartPosition")
            onCallback?.onNoShow(position)
            return
        }

        if (isShowed){
            // 已经显示过，无法再显示
            return
        }

        // Integer division truncates: with the point at 5400, position 5399999 gives 5399 and
        // waits, while 5400000 shows the tip.
        if (position / 1000 < mEndSubtitlesStartPosition){
            // 播放时间，没到片尾节点，不做提示
            PkLog.d(TAG, "listenerPlayProgress >> 当前播放时间小于片尾节点 >> 当前时间：$position - 片尾节点：$mEndSubtitlesStartPosition")
            return
        }

        PkLog.d(TAG, "显示删除缓存提示:$position")
        isShowed = true
        onCallback?.onShowTip(position,"删除该影片的缓存视频", mTipTime)
    }


    /**
     * When null the tip is still marked as shown, so it will not appear later even if a callback
     * is set afterwards.
     */
    var onCallback: OnCallback? = null
    interface OnCallback{

        fun onShowTip(position: Long,tipText: String, showTime: Long)

        fun onNoShow(position: Long)

    }
}
