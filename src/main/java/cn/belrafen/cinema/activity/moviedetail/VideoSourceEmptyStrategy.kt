/*
 * Stands in when there is no video list: each method does nothing or returns a fixed value, so no
 * request is made, no player is set up and lifecycle events are ignored.
 */
package cn.belrafen.cinema.activity.moviedetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import cn.belrafen.cinema.activity.moviedetail.viewmodel.CommonVideoListViewModel
import cn.belrafen.cinema.entity.VideoNarrateResultEntity

import io.reactivex.disposables.Disposable

/**
 * @Description: 空数据源，不用初始化player
 */
class VideoSourceEmptyStrategy(val vm: CommonVideoListViewModel) : IVideoSourceStrategy {
    override fun getViewSource(): String = ""
    /**
     * False here, so callers are told not to start playback or step to the next item;
     * getAbstractId is null, whereas the default source returns an empty string.
     */
    override fun isControlNext(): Boolean = false
    override fun canInitVideo(): Boolean = false
    override fun getAbstractId(): String? = null
    override fun tryGetFirstPageVideoList(movieId: String?, pageSize: String?, onSuccess: (VideoNarrateResultEntity?) -> Unit, onError: (message: String?, code: Int) -> Unit, onSubscribe: (d: Disposable) -> Unit, onComplete: (() -> Unit)?) {}
    override fun getVideoList(movieId: String?, pageNum: String?, pageSize: String?, onSuccess: (VideoNarrateResultEntity?) -> Unit, onError: (message: String?, code: Int) -> Unit, onSubscribe: (d: Disposable) -> Unit, onComplete: (() -> Unit)?) {}
    override fun initPlayer() {}
    override fun bindIVideoListView(iVideoListView: IVideoListView) {}
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {}
    override fun onContextAttached() {}
    override fun onContextDetached() {}
}
