/*
 * Supplies the related-videos list for a movie's detail page and keeps the shared SinglePlayer in
 * step with the host lifecycle. getVideoList fetches a page on an IO thread and hands the result
 * back on the main thread through the caller's callbacks, while the first-page hook does nothing
 * here. Lifecycle events drive onResume and onPause, which either resume the current playback or
 * set the player up again. videoListView is set by bindIVideoListView, cleared on ON_DESTROY, and
 * is the link back to the list UI.
 */
package cn.belrafen.cinema.activity.moviedetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import cn.belrafen.cinema.activity.moviedetail.viewmodel.CommonVideoListViewModel
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.SPUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @Description: 默认的视频列表源，取视频相关影片接口
 */
class VideoSourceDefaultStrategy(val vm: CommonVideoListViewModel) : IVideoSourceStrategy {

    /**
     * Null before bindIVideoListView and after ON_DESTROY; every use is null-safe, so the player
     * calls still run when no view is bound.
     */
    private var videoListView: IVideoListView? = null

    override fun getViewSource(): String {
        PumpkinAppGlobal.getInstance().isMemberExpired()
        return Config.VIDEO_RELEVANT_INFORMATION
    }

    override fun isControlNext(): Boolean = true

    override fun canInitVideo(): Boolean = true

    override fun getAbstractId(): String? = ""

    override fun bindIVideoListView(iVideoListView: IVideoListView) {
        videoListView = iVideoListView
    }

    /**
     * Left empty, so callers get no callback at all from this source, not even onComplete.
     */
    override fun tryGetFirstPageVideoList(movieId: String?, pageSize: String?, onSuccess: (VideoNarrateResultEntity?) -> Unit, onError: (message: String?, code: Int) -> Unit, onSubscribe: (d: Disposable) -> Unit, onComplete: (() -> Unit)?) {
    }

    override fun getVideoList(movieId: String?, pageNum: String?, pageSize: String?, onSuccess: (VideoNarrateResultEntity?) -> Unit, onError: (message: String?, code: Int) -> Unit, onSubscribe: (d: Disposable) -> Unit, onComplete: (() -> Unit)?) {
        RequestManager.getRequest()
            .movieRelatedInformation(movieId, pageNum, pageSize)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ObserverCallback<VideoNarrateResultEntity>() {
                override fun onSuccess(data: VideoNarrateResultEntity?) {
                    onSuccess.invoke(data)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    onSubscribe.invoke(d)
                }

                override fun onComplete() {
                    super.onComplete()
                    onComplete?.invoke()
                }

                // A business failure reports code -1 and, unlike a network error, does not call
                // onComplete.
                override fun onFailed(message: String?) {
                    onError.invoke(message, -1)
                }

                // A network error reports -300 and also fires onComplete, so the caller gets both
                // in that order.
                override fun onNetError(message: String?) {
                    super.onNetError(message)
                    onError.invoke(message, -300)
                    onComplete?.invoke()
                }
            })
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            // 没有绑定列表视图或已分离时按结束处理
            Lifecycle.Event.ON_PAUSE -> onPause(videoListView?.isDetached() ?: true)
            Lifecycle.Event.ON_DESTROY -> videoListView = null
            else -> Unit
        }
    }

    override fun onContextAttached() {
    }

    override fun onContextDetached() {
    }

    override fun initPlayer() {
        // While the picture-in-picture window is running, the shared player is left untouched and
        // no settings below are applied.
        if (BelrafenPipWindow.isRunning()) return
        SinglePlayer.apply {
            releasePointer("video_default")
            clearReceivers()
            switchDecoder(5)
            setAutoFullScreen()
            setLooping(false)
            isListPlayerPlaying = false
            // Called last so the view sees the player after all the settings above are in place.
            videoListView?.lastSinglePlayerInitMethod()
        }
    }

    private fun onPause(isFinish: Boolean) {
        // Finishing resets the player, drops the video_default pointer and switches to decoder 4,
        // while a plain pause only pauses and marks playback as backgrounded for the action
        // logger.
        if (isFinish) {
            PlayerLogCreater.stopPlayLogNumber4()
            PlayerActionLoggerNewPlayer.isInBackGround = false
            SinglePlayer.apply {
                reset()
                releasePointer("video_default")
                switchDecoder(4)
                setLooping(false)
                isListPlayerPlaying = false
            }
        } else {
            PlayerActionLoggerNewPlayer.isInBackGround = true
            SinglePlayer.get().pause("VideoSourceDefaultStrategy")
        }
    }

    private fun onResume() {
        PlayerActionLoggerNewPlayer.isInBackGround = false
        // The same data source means this page still owns the player, so it resumes; otherwise the
        // player is set up again. On a mobile network ("0") it resumes only once
        // IS_SHOW_MOBILE_REMIND is true, else it stays paused.
        if (vm.getVideoListDataSource() == SinglePlayer.mListDataSource) {
            //相同
            if (PumpkinNetObserved.getInstance().getNowNetType() == "0") {//移动
                //判断如果显示过流量提示，说明用户已经操作
                if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
                    SinglePlayer.get().resume()
                } else {
                    SinglePlayer.pause("VideoSourceDefaultStrategy")
                }

            } else {//wifi或断网
                SinglePlayer.get().resume()
            }
        } else {
            //不同
            initPlayer()
            // Runs even when initPlayer returned early because the picture-in-picture window is
            // running.
            videoListView?.afterInitPlayer()
        }
    }
}
