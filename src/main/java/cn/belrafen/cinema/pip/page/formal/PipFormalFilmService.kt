/*
 * Runs a formal film's playback in a floating picture-in-picture window hosted by a service that
 * shares the SinglePlayer instance. openFormalFilmPip shows a progress dialog and asks
 * MoviePlayUrlFunction about the definition. Two of its callbacks go on to openPipWindow, which
 * starts this service with the serialized params and finishes the launching activity. onCreate
 * attaches an event listener and two cover receivers to SinglePlayer. onStartCommand then reads
 * the params and either replays the data source or resumes it. Cover clicks either hand playback
 * back to the full-screen player or close the window, and stopSelfService clears the global open
 * flag and broadcasts the release.
 */
package cn.belrafen.cinema.pip.page.formal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.pip.PipFormalFilmParams
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.pip.base.BasePipService
import cn.belrafen.cinema.pip.base.startServiceCompatibility
import cn.belrafen.cinema.pip.cover.PipLoadingCover
import cn.belrafen.cinema.pip.function.MoviePlayUrlFunction
import cn.belrafen.cinema.pip.page.PipPlayerWindowHelper
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.pip.base.BasePipWindowHelper
import com.belrafen.vcinemalibrary.utils.AppUtil
import org.greenrobot.eventbus.EventBus

class PipFormalFilmService : BasePipService() {

    private val coverReceiverKey = "cover_window"
    private val loadingReceiverKey = "cover_window_loading"
    private var filmParams: PipFormalFilmParams? = null
    private var initParams: InitParams? = null

    private var filmCover: PipFormalFilmCover? = null
    private var loadingCover: PipLoadingCover? = null

    companion object {
        fun openFormalFilmPip(context: Context?, param: PipFormalFilmParams) {
            val initParams = param.initParams
            val definitionName = param.definitionName
            // The movie id is used only when movieSeriesId is exactly 0; otherwise the series id
            // is used. For example, series 0 with movie 42 gives 42, and series 7 gives 7. A null
            // initParams makes the comparison false, so the result is null.
            val movieId = if (initParams?.movieSeriesId == 0) {
                initParams.movieId
            } else {
                initParams?.movieSeriesId
            }
            // A context that is not a PumpkinBaseActivity gets no dialog, and openPipWindow then
            // receives null and opens nothing.
            val activity = context as? PumpkinBaseActivity
            activity?.showProgressDialog(activity)
            MoviePlayUrlFunction.INSTANCE.formalMovieChooseDefinition(movieId, definitionName, {
                // The dialog is dismissed in each callback, but only while the activity is not
                // destroyed.
                activity?.takeIf { !it.isDestroyed }?.dismissProgressDialog()
                openPipWindow(activity, param)
            }, {
                activity?.takeIf { !it.isDestroyed }?.dismissProgressDialog()
                // This flag makes onStartCommand replay SinglePlayer.mDataSource instead of
                // resuming the current stream.
                param.isChangeDefinition = true
                openPipWindow(activity, param)
            }, {
                activity?.takeIf { !it.isDestroyed }?.dismissProgressDialog()
                ToastUtil.showToast("开启失败")
            })
        }

        /**
         * The intent is assigned only after startServiceCompatibility and finish both return. A
         * null result therefore means there was no activity or an exception was printed and
         * swallowed.
         */
        fun openPipWindow(activity: Activity?, param: PipFormalFilmParams): Intent? {
            var intent: Intent? = null
            try {
                PlayerLogCreater.stopPlayLogNumber4()
                activity?.let {
                    intent = Intent(it, PipFormalFilmService::class.java).also { i ->
                        i.putExtra("param", param)
                        it.startServiceCompatibility(i)
                        it.finish()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return intent
        }
    }


    private val coverListener = object : PipFormalFilmCoverListener {

        // Play-state clicks need no handling here.
        override fun onClickPlayState() {
        }


        override fun onClickEnlarge() {
            //打开app
            AppUtil.openApp(this@PipFormalFilmService, "cn.belrafen.cinema")
            //跳到播放界面
            val bundle = Bundle()
            // The full-screen player receives the same InitParams together with a flag marking it
            // as launched from the pip window.
            bundle.putSerializable("PLAYER_PARAMS", initParams)
            bundle.putBoolean("IS_FROM_PIP_WINDOW", true)
            val viewSource = PlayerActionLoggerNewPlayer.getInstance().viewSource
            if (viewSource?.isNotEmpty() == true) {
                bundle.putString("CATEGORY_ID", viewSource)
            }
            // The current SinglePlayer position is passed under FROM_PIP_WINDOW_PROGRESS.
            bundle.putInt("FROM_PIP_WINDOW_PROGRESS", SinglePlayer.currentPosition)

            val intent = Intent(this@PipFormalFilmService, HorizontalActivityNewPlayer::class.java)
            intent.putExtra("PLAYER_BUNDLE_PARAMS", bundle)
            startActivityNewTask(intent)
            // This clears SinglePlayer's listeners but does not stop this service.
            SinglePlayer.clearListener()
        }

        override fun onClickClosePip() {
            stopSelfService()
        }
    }

    private val playerEventListener = object : SinglePlayerEventListener() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            super.onPlayerEvent(eventCode, bundle)
            // The first group of codes keeps the window's screen on and the second lets it sleep.
            // -99016 stops the service with isComplete set, and -99011 resets the speed to 1.0.
            when (eventCode) {
                -99018,
                -99006,
                -99004 -> {
                    mPipWindowHelper.mWindowLayout?.keepScreenOn = true
                }

                -99007,
                -99005 -> {
                    mPipWindowHelper.mWindowLayout?.keepScreenOn = false
                }
                -99016 -> {
                    stopSelfService("播放完成", true)
                }
                -99011 -> {
                    SinglePlayer.setSpeed(1.0f)
                }
            }
        }

        // Every error event closes the window.
        override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
            super.onErrorEvent(eventCode, bundle)
            stopSelfService("播放错误")
        }
    }

    override fun initWindowHelper(): BasePipWindowHelper {
        return PipPlayerWindowHelper(1000)
    }

    override fun onCreate() {
        super.onCreate()
        SinglePlayer.addEventListener(playerEventListener)

        // The film cover is built first so that the loading cover's lambda can forward loading
        // state to it; both are registered under fixed receiver keys.
        PipFormalFilmCover(this).also {
            SinglePlayer.addReceiver(coverReceiverKey, it)
            it.pipFormalFilmCoverListener = coverListener
            it.setPlayerAction(PlayerActionLoggerNewPlayer.getInstance())
            filmCover = it
        }

        PipLoadingCover(this).also {
            SinglePlayer.addReceiver(loadingReceiverKey, it)
            it.loadingStateListener = { isLoading ->
                filmCover?.updateLoadingState(isLoading)
            }
            loadingCover = it
        }

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val result = super.onStartCommand(intent, flags, startId)

        // The back event is logged with the current position and duration before log_type is
        // switched to "8".
        PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, SinglePlayer.get().currentPosition.toLong(), SinglePlayer.get().duration)
        PlayerActionLoggerNewPlayer.getInstance().log_type = "8"//日志

        // A missing extra yields null, which sends control to the mDataSourcePhone check below.
        filmParams = intent?.getSerializableExtra("param") as PipFormalFilmParams?

        initParams = filmParams?.initParams
        // For movieType 1 the movie id is used, otherwise the series id; a null id becomes the
        // string "null".
        if (initParams?.movieType == 1) {
            filmCover?.setMovieId(initParams?.movieId.toString())
        } else {
            filmCover?.setMovieId(initParams?.movieSeriesId.toString())
        }

        if (filmParams?.isChangeDefinition == true) {
            SinglePlayer.play(SinglePlayer.mDataSource, 2)
        } else {
            // Without a phone data source there is nothing to resume, so the service stops and
            // returns before any logging.
            if (mDataSourcePhone == null) {
                stopSelfService()
                return result
            }

            SinglePlayer.resume()
            SinglePlayer.setSpeed(1.0f)
            if (mDataSourcePhone != null) {
                PlayerActionLoggerNewPlayer.getInstance().onFirstStart(
                    mDataSourcePhone?.startPos!!.toLong(),
                    SinglePlayer.get().duration, mDataSourcePhone?.movieId.toString(), "", "",
                    mDataSourcePhone?.playUrlFromService
                )
            }
        }

        // The time log starts at 0 and subtitles are turned off on every start, whichever branch
        // ran.
        openTimeLog(0) //日志开始
        SinglePlayer.setSubtitlesOpenStatus(false)

        return result
    }


    override fun openSystemScreen() {
        super.openSystemScreen()
        filmCover?.let {
            // Playback resumes only if the cover does not record a user pause.
            if (!it.isPauseByUser) {
                it.updatePlayState(true)
                SinglePlayer.resume()
            }
        }
    }

    /**
     * Binding is not supported; the service is used only through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    override fun stopSelfService(tipMsg: String, isComplete: Boolean, isReleasePointerPlayer: Boolean) {
        // Base cleanup runs first. The global open flag is then reset and listeners are told the
        // float window released the player.
        super.stopSelfService(tipMsg, isComplete, isReleasePointerPlayer)
        BelrafenPipWindow.pipWindowIsOpen = false
        EventBus.getDefault().post(MessageEvent("on_float_window_release_player"))

        // The SinglePlayer pointer is released only when the caller asks for it.
        if (isReleasePointerPlayer) {
            SinglePlayer.releasePointer("PipFormalFilmService_stopSelfService")
        }

    }


}
