/*
 * Collection-backed video source for the list screen. It loads a collection's videos in one
 * request, converts them to the list entity, and drives the shared SinglePlayer through the host's
 * lifecycle. initPlayer picks a fast path that resumes the player when the current item matches
 * the item the screen was opened from, or a full reset otherwise, and then calls back into the
 * bound IVideoListView. Lifecycle events take the place of fragment callbacks: resume either
 * resumes playback or rebuilds the player, pause either pauses or tears down, and destroy drops
 * the view reference.
 */
package cn.belrafen.cinema.activity.moviedetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import cn.belrafen.cinema.activity.moviedetail.viewmodel.CommonVideoListViewModel
import cn.belrafen.cinema.entity.VideoNarrateCollectionResultEntity
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.UsualPlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.Config

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 视频列表页 视频数据源的不同来源
 * 主要是： 1、暴露用户更新的数据属性方法。 2、暴露针对库试图View改变/具体展示策略
 */
class VideoSourceCollectionStrategy(val vm: CommonVideoListViewModel) : IVideoSourceStrategy {

    /**
     * 是否初始化了播放器
     */
    private var isInitPlayer : Boolean = false

    /**
     * Detach  Flag
     */
    private var videoListView: IVideoListView? = null

    /**
     * Full setup: releases the "video_source" pointer, clears receivers, switches to decoder 5,
     * turns looping off and marks the list player as not playing. It then lets the view start
     * playback through lastSinglePlayerInitMethod.
     */
    private fun defaultInitPlayer() {

        SinglePlayer.releasePointer(
            "video_source"
        )
        SinglePlayer.clearReceivers()
        SinglePlayer.switchDecoder(5)
        SinglePlayer.setAutoFullScreen()
        SinglePlayer.setLooping(false)
        SinglePlayer.isListPlayerPlaying = false
        videoListView?.lastSinglePlayerInitMethod()
    }

    /**
     * Unlike defaultInitPlayer, this neither releases the pointer nor switches the decoder. It
     * resumes whatever SinglePlayer holds, then lets the view reattach its log receiver and
     * listener without calling play.
     */
    private fun fastInitPlay() {
        SinglePlayer.clearReceivers()
        SinglePlayer.setAutoFullScreen()
        SinglePlayer.setLooping(false)
        SinglePlayer.isListPlayerPlaying = false
        SinglePlayer.resume()
        videoListView?.lastSinglePlayerInitMethodWithoutNotPlay()
    }

    /**
     * finish is true when no view is bound or the view reports detached. In that case the player
     * is reset, released and switched to decoder 4, and play log number 4 is stopped. Otherwise
     * the player is only paused and the logger is marked as in background.
     */
    private fun onPause(finish: Boolean) {
        if (finish) {
            PkLog.d("collection_type", "pause destroy")
            PlayerActionLoggerNewPlayer.isInBackGround = false
            SinglePlayer.reset()
            SinglePlayer.releasePointer(
                "video_source"
            )
            SinglePlayer.switchDecoder(4)
            SinglePlayer.setLooping(false)
            SinglePlayer.isListPlayerPlaying = false
            PlayerLogCreater.stopPlayLogNumber4()
        } else {
            PkLog.d("collection_type", "pause")
            PlayerActionLoggerNewPlayer.isInBackGround = true
            SinglePlayer.get().pause("VideoSourceCollectionStrategy")
        }
    }

    private fun onResume() {
        // Until initPlayer has run once, a resume changes nothing.
        if (!isInitPlayer) return
        PlayerActionLoggerNewPlayer.isInBackGround = false
        // While SinglePlayer still holds this view model's data source, it only resumes, except on
        // network type "0", where playback stays paused unless the IS_SHOW_MOBILE_REMIND
        // preference is true.
        if (vm.getVideoListDataSource() == SinglePlayer.mListDataSource) {
            // "0" 为移动网络
            if (PumpkinNetObserved.getInstance().nowNetType
                == "0"
            ) {
                val isSHowMobileRemind =  SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)
                if (!isSHowMobileRemind) {
                    SinglePlayer.pause("VideoSourceCollectionStrategy")
                } else {
                    SinglePlayer.resume()
                }

            } else {
                SinglePlayer.resume()
            }
        } else {
            // SinglePlayer holds a different data source, so the player is rebuilt and the view
            // rebinds, but only after the activity has set isInitVideo.
            if (vm.isInitVideo) {
                initPlayer()
                videoListView?.afterInitPlayer()
            }
        }
    }

    override fun bindIVideoListView(iVideoListView: IVideoListView) {
        videoListView = iVideoListView
    }

    override fun isControlNext(): Boolean {
       return true
    }

    override fun canInitVideo(): Boolean {
        // True only when the view model's list already has items.
        return  vm.getVideoListData().isNotEmpty()
    }

    override fun getAbstractId(): String? {
       return vm.collectionId
    }

    override fun getViewSource(): String {
        return Config.VIDEO_LIST_COLLECTION_VIEW_SOURCE
    }

    override fun initPlayer() {
        // While the picture-in-picture window is running, the player is left untouched and
        // isInitPlayer keeps its value.
        if (BelrafenPipWindow.isRunning()) {
            return
        }
        // Only the first call can take the fast path, and only if vm.isDataEquals matches the
        // current item with fromDataBean. Later calls, such as those from onResume, always do the
        // full setup.
        if (!isInitPlayer) {
            val currentData = vm.getCurrentData()
            if (vm.isDataEquals(currentData, vm.fromDataBean)) {
                fastInitPlay()
                vm.isFastPlayer = true
            } else {
                defaultInitPlayer()
            }
        }else{
            defaultInitPlayer()
        }
        isInitPlayer = true
    }

    override fun onContextAttached() {
        // nothing do 目前没有需要在此方法执行的实现方法，如果未来有了，可以在此方法实现。
    }

    override fun onContextDetached() {
        // nothing do 目前没有需要在此方法执行的实现方法，如果未来有了，可以在此方法实现。
    }

    /**
     * 处理生命周期中的事件，代替 Fragment 中生命周期执行的部分
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_RESUME-> {
                this.onResume()
            }
            Lifecycle.Event.ON_PAUSE ->  {
                // The pause also clears forceDisableResume set by VideoListStateManger.
                // VideoListActivity reports detached while finishing, so closing the screen takes
                // the teardown branch.
                UsualPlayer.forceDisableResume = false
                onPause(videoListView == null || (videoListView?.isDetached()) == true)
            }
            Lifecycle.Event.ON_DESTROY -> {
                // After this, videoListView callbacks no longer reach the view.
                videoListView = null
            }
            else -> {
                // nothing do
            }
        }
    }

    /**
     * Does nothing and invokes none of the callbacks.
     */
    override fun getVideoList(
        movieId: String?,
        pageNum: String?,
        pageSize: String?,
        onSuccess: (VideoNarrateResultEntity?) -> Unit,
        onError: (String?, Int) -> Unit,
        onSubscribe: (Disposable) -> Unit,
        onComplete: (() -> Unit)?
    ) {

    }

    override fun tryGetFirstPageVideoList(
        movieId: String?,
        pageSize: String?,
        onSuccess: (VideoNarrateResultEntity?) -> Unit,
        onError: (String?, Int) -> Unit,
        onSubscribe: (Disposable) -> Unit,
        onComplete: (() -> Unit)?
    ) {
        // movieId and pageSize are not used. The whole collection is fetched by vm.collectionId on
        // the io scheduler and delivered on the main thread.
        RequestManager.getRequest().getCollectionVideoList(vm.collectionId)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : ObserverCallback<VideoNarrateCollectionResultEntity>(
                ) {
                    override fun onComplete() {
                        super.onComplete()
                        onComplete?.invoke()
                    }
                    // This override reports ERROR_CODE without invoking onComplete, whereas
                    // onNetError reports NET_ERROR_CODE and then invokes onComplete.
                    override fun onFailed(message: String?) {
                        onError.invoke(message, IVideoSourceStrategy.ERROR_CODE)
                    }

                    override fun onNetError(message: String?) {
                        super.onNetError(message)
                        onError.invoke(message, IVideoSourceStrategy.NET_ERROR_CODE)
                        onComplete?.invoke()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        onSubscribe.invoke(d)
                    }

                    override fun onSuccess(t: VideoNarrateCollectionResultEntity?) {
                        // A successful load clears forceDisableResume and passes on the collection
                        // result converted to VideoNarrateResultEntity; a null result is passed on
                        // as null.
                        UsualPlayer.forceDisableResume = false
                        onSuccess.invoke(t?.convertToVideoNarrateResultEntity())
                    }
                }
            )
    }
}
