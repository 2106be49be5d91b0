/*
 * Wraps one video-source strategy that ListPlayerFactory picks from the VideoListSource and
 * forwards every call to it unchanged. Callers hold this single type whatever the source is, and
 * it adds no state or logic beyond the delegate.
 */
package cn.belrafen.cinema.activity.moviedetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.activity.moviedetail.viewmodel.CommonVideoListViewModel
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.list_player.ListPlayerFactory

import io.reactivex.disposables.Disposable

class VideoSourceStrategyContext(videoSource: VideoListSource, vm: CommonVideoListViewModel) : IVideoSourceStrategy {

    /**
     * Built once in the constructor, so the source cannot change for the life of this object; a
     * different source needs a new context.
     */
    private val delegate: IVideoSourceStrategy = ListPlayerFactory.createContextStrategy(videoSource, vm)

    override fun getViewSource(): String = delegate.getViewSource()

    override fun isControlNext(): Boolean = delegate.isControlNext()

    override fun canInitVideo(): Boolean = delegate.canInitVideo()

    override fun getAbstractId(): String? = delegate.getAbstractId()

    override fun bindIVideoListView(iVideoListView: IVideoListView) = delegate.bindIVideoListView(iVideoListView)

    override fun tryGetFirstPageVideoList(movieId: String?, pageSize: String?, onSuccess: (VideoNarrateResultEntity?) -> Unit, onError: (message: String?, code: Int) -> Unit, onSubscribe: (d: Disposable) -> Unit, onComplete: (() -> Unit)?) = delegate.tryGetFirstPageVideoList(movieId, pageSize, onSuccess, onError, onSubscribe, onComplete)

    override fun getVideoList(movieId: String?, pageNum: String?, pageSize: String?, onSuccess: (VideoNarrateResultEntity?) -> Unit, onError: (message: String?, code: Int) -> Unit, onSubscribe: (d: Disposable) -> Unit, onComplete: (() -> Unit)?) = delegate.getVideoList(movieId, pageNum, pageSize, onSuccess, onError, onSubscribe, onComplete)

    override fun initPlayer() = delegate.initPlayer()

    /**
     * Lifecycle events go straight to the delegate, so pause, resume and destroy handling is
     * whatever that strategy does, and nothing at all if it is VideoSourceEmptyStrategy.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = delegate.onStateChanged(source, event)

    override fun onContextAttached() = delegate.onContextAttached()

    override fun onContextDetached() = delegate.onContextDetached()
}
