/*
 * Defines the strategy that supplies a video list screen with its data and player setup, and that
 * reacts to the host's lifecycle as a lifecycle observer. The screen binds itself through
 * bindIVideoListView first. It then asks canInitVideo before calling initPlayer. List pages come
 * back through success, error, subscribe and optional complete callbacks rather than as return
 * values, and the error callback receives one of the companion codes.
 */
package cn.belrafen.cinema.activity.moviedetail

import androidx.lifecycle.LifecycleEventObserver

import cn.belrafen.cinema.entity.VideoNarrateResultEntity

import io.reactivex.disposables.Disposable

/**
 * 接口向视频数据源内抽取代码
 */
interface IVideoSourceStrategy : LifecycleEventObserver {
    /**
     * 主动请求的错误码
     */
    companion object {
        /**
         * Passed to onError for a failed response, while NET_ERROR_CODE marks a network-level
         * failure; VideoSourceCollectionStrategy reports both this way.
         */
        const val ERROR_CODE = -1
        const val NET_ERROR_CODE = -300
    }

    /**
     * Fragment Detach 判断Presenter_view 是否Detach的判标准
     */
    fun bindIVideoListView(iVideoListView: IVideoListView)

    /**
     * When true, VideoListActivity lets the forceHideNext state toggle the next control on its
     * full-screen cover.
     */
    fun isControlNext() : Boolean

    /**
     * 是否可以初始化播放器
     */
    fun canInitVideo() :Boolean

    /**
     * 获取V网视频数据的abstract_id
     */
    fun getAbstractId(): String?

    /**
     * 获取数据的viewSource
     */
    fun getViewSource() :String

    /**
     * 初始化播放器 Context最后可得地方 (排除Fragment Detached 异步Callback实效后最后的地方)
     */
    fun initPlayer()

    /**
     * 在Fragment.Context.Attached 调用
     */
    fun onContextAttached()

    /**
     * 在Fragment.Context.Detached 调用
     */
    fun onContextDetached()

    /**
     * 上滑加载更多
     */
    fun getVideoList(movieId : String?, pageNum : String?, pageSize :String?,
                     onSuccess : (VideoNarrateResultEntity?) ->Unit,
                     onError : (String?, Int) -> Unit,
                     onSubscribe : (Disposable) ->Unit,
                     onComplete : (()-> Unit)? = null)

    /**
     * 这个是针对Collection里面 更新VM里面的数据
     */
    fun tryGetFirstPageVideoList(movieId : String?, pageSize : String?,
                                 onSuccess : (VideoNarrateResultEntity?) ->Unit,
                                 onError : (String?, Int) -> Unit,
                                 onSubscribe : (Disposable) ->Unit,
                                 onComplete : (()-> Unit)? = null)

}
