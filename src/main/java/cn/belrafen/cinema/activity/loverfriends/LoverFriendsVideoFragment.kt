/*
 * Hosts the shared SinglePlayer for a screen where a movie is watched together, and routes every
 * control request from covers and remote messages into player, state and log actions. initView
 * attaches the player container and hands the local state view model to the fragment's vm.
 * initListener wires activity-level LiveData and flows, Mavericks state subscriptions and two
 * player event listeners. Requests arrive through sendIntent, wait until the fragment is resumed,
 * and are dispatched by dealCoverIntent. The pause and resume callbacks read the stored
 * beforePlayerState to decide whether playback should restart.
 */
package cn.belrafen.cinema.activity.loverfriends

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.core.ChangeMovieIntent
import cn.belrafen.cinema.activity.loverfriends.core.ChannelInfoIntent
import cn.belrafen.cinema.activity.loverfriends.core.ClickStartOrPauseIntent
import cn.belrafen.cinema.activity.loverfriends.core.CoverChangeVideoIntent
import cn.belrafen.cinema.activity.loverfriends.core.CoverControlShowHideIntent
import cn.belrafen.cinema.activity.loverfriends.core.CoverDragProgressIntent
import cn.belrafen.cinema.activity.loverfriends.core.CoverScreenIntent
import cn.belrafen.cinema.activity.loverfriends.core.CoverSetAspectRatioIntent
import cn.belrafen.cinema.activity.loverfriends.core.DetachIntent
import cn.belrafen.cinema.activity.loverfriends.core.FastOrBackIntent
import cn.belrafen.cinema.activity.loverfriends.core.ILoverFriendsVideo
import cn.belrafen.cinema.activity.loverfriends.core.LiveModeControl
import cn.belrafen.cinema.activity.loverfriends.core.PlayNextIntent
import cn.belrafen.cinema.activity.loverfriends.core.ReplaceMovieSeriesIntent
import cn.belrafen.cinema.activity.loverfriends.core.ReportPlayStatusIntent
import cn.belrafen.cinema.activity.loverfriends.core.StartOrPauseIntent
import cn.belrafen.cinema.activity.loverfriends.core.UpdateIsEndIntent
import cn.belrafen.cinema.activity.loverfriends.cover.LoverFriendsCover
import cn.belrafen.cinema.activity.loverfriends.cover.LoverFriendsNetCover
import cn.belrafen.cinema.activity.loverfriends.cover.SentryCover
import cn.belrafen.cinema.activity.loverfriends.record.LoverFriendsManagerPlayRecord
import cn.belrafen.cinema.activity.loverfriends.state.LoverFriendsVideoState
import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsVideoStateViewModel
import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsVideoVM
import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsViewModel
import cn.belrafen.cinema.activity.search.ChoiceMovieNewActivity
import cn.belrafen.cinema.network.net.NetBaseFragment
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.player.cover.LogCover
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.CustomViewModelFactory
import cn.belrafen.cinema.utils.extension.getLogScreenType

import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.UniqueOnly
import com.belrafen.vcinemalibrary.cover.ICoverIntent
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SystemUtils

import kotlin.jvm.internal.Ref

class LoverFriendsVideoFragment : NetBaseFragment<LoverFriendsVideoVM>(), ILoverFriendsVideo, MavericksView {

    /**
     * Only ever set to true in onResume and never read in the code here.
     */
    private var hasResumed: Boolean = false
    /**
     * True between initView and onDestroyView; getControlMode returns null outside that window so
     * callers never reach vm.liveModelControl before the view exists.
     */
    private var isInitView: Boolean = false
    private lateinit var flVideo: FrameLayout
    /**
     * Counter behind getUniId; starts at 0 for each fragment instance.
     */
    private var idCount = 0
    /**
     * Owned by this fragment and passed to vm in initView; getVideoViewModel exposes it and cover
     * intents write to it directly.
     */
    internal val loverFriendsVideoStateViewModel = LoverFriendsVideoStateViewModel(LoverFriendsVideoState())

    /**
     * Wraps the shared SinglePlayer, is registered as its event listener in initListener, receives
     * recodeBean values, and is closed by finish then end in activityFinish.
     */
    private val loverFriendsPlayRecord = LoverFriendsManagerPlayRecord(SinglePlayer)

    /**
     * Held so onDestroyView can remove exactly this listener from the player and drop the
     * reference.
     */
    private var playerStateListener: SinglePlayerEventListener? = null

    /**
     * Resets the shared player before taking it over: releases the "miyou" pointer, drops every
     * receiver and listener, adds the net cover and the sentry cover, then attaches the player
     * view to flVideo.
     */
    private fun attachContainer() {
        val player = SinglePlayer
        player.releasePointer("miyou")
        player.clearReceivers()
        player.clearListener()
        player.addReceiver("lover_friends_net_cover", LoverFriendsNetCover(requireContext()))
        // tryRecoverPlay later looks this receiver up by id; if it is missing, the receivers have
        // been replaced and playback is reset.
        player.addReceiver(SENTRY_COVER_ID, SentryCover(requireContext()))
        player.attachContainer(flVideo)
    }

    /**
     * Activity-scoped, so it is shared with anything else in the same activity; it stays null when
     * no activity is attached and every activityViewModel?. call then does nothing.
     */
    internal var activityViewModel: LoverFriendsViewModel? = null

    override fun initListener() {
        super.initListener()
        activity?.let {
            // CustomViewModelFactory.getInstance() creates the view model the first time; after
            // that the activity's existing instance is returned.
            activityViewModel = ViewModelProvider(it, CustomViewModelFactory.getInstance()).get(LoverFriendsViewModel::class.java)
            activityViewModel?.run {
                movieDetailLiveData.observe(
                    viewLifecycleOwner
                ) { detailEntity ->
                    detailEntity?.content?.let {
                        PkLog.i(TAG, "收到放映厅 详情")
                        // Details with a null content are ignored; a non-null one goes to vm and
                        // to the state view model keyed by its channel_id.
                        this@LoverFriendsVideoFragment.vm.setDetailFriends(it)

                        this@LoverFriendsVideoFragment.loverFriendsVideoStateViewModel.updateVideoInfo(it.channel_id, it)
                    }
                }
                // 展示这个coverViewModel对应的视频
                coverViewModelLiveData.observe(viewLifecycleOwner) { coverViewModel ->
                    this@LoverFriendsVideoFragment.vm.setCoverVm(coverViewModel)
                    PkLog.i(TAG, "收到coverVM")
                }

                // 观看来源变化时重建日志 cover；频道 id 变化时记录
                lifecycleScope.launchWhenResumed {
                    collectViewSource(this@LoverFriendsVideoFragment)
                }
                lifecycleScope.launchWhenResumed {
                    collectChannelIdChanged()
                }
            }
        }
        // Captured once so the coroutines and callbacks below all use the same vm instance.
        val loverFriendsVideoVM = this.vm
        // 详情或 coverVM 变化时重建状态 cover；换片成功后重新获取详情；保存最新的 state
        lifecycleScope.launchWhenResumed {
            loverFriendsVideoVM.collectCoverChanges(this@LoverFriendsVideoFragment)
        }
        lifecycleScope.launchWhenResumed {
            loverFriendsVideoVM.collectChangeMovieSuccess(this@LoverFriendsVideoFragment)
        }
        lifecycleScope.launchWhenResumed {
            collectLoverFriendsState(loverFriendsVideoStateViewModel, this@LoverFriendsVideoFragment)
        }

        loverFriendsVideoVM.loverFriendsVideoStateViewModel.let { stateViewModel ->

            val beforeDataPhone = Ref.ObjectRef<DataSourcePhone>()
            // Each subscription gets its own UniqueOnly id from getUniId. On a fresh fragment the
            // eight onEach calls below receive "0" through "7" in order, and Mavericks uses these
            // ids to tell the subscriptions apart.
            stateViewModel.onEach(
                LoverFriendsVideoState::playMovieEntity,
                UniqueOnly(getUniId())
            ) {
                handlePlayMovieEntity(it, beforeDataPhone, this@LoverFriendsVideoFragment)
            }
            stateViewModel.onEach(
                LoverFriendsVideoState::recodeBean,
                UniqueOnly(getUniId())
            ) {
                // A null record bean is skipped, so the play record keeps the last non-null one.
                it?.let {
                    PkLog.i(TAG, "setRecordBean")
                    loverFriendsPlayRecord.setRecordBean(it)
                }
            }
            stateViewModel.onEach(
                LoverFriendsVideoState::liveName,
                UniqueOnly(getUniId())
            ) { title ->
                stateCover?.showTitle(title)
            }
            // A value of -1 is skipped; any other value asks vm to try playing the next item.
            stateViewModel.onEach(
                LoverFriendsVideoState::nextSeasonOpt,
                UniqueOnly(getUniId())
            ) { playStatus ->
                if (playStatus != -1) {
                    loverFriendsVideoVM.tryPlayNext()
                }
            }
            // Besides changing the movie, this path also logs the change-video event. The
            // changeVideoOpt path below does not log it.
            stateViewModel.onEach(
                LoverFriendsVideoState::userChangeVideoOpt,
                UniqueOnly(getUniId())
            ) { playStatus ->
                if (playStatus != -1) {
                    loverFriendsVideoVM.changeMovie()
                    LoverLogManager.reportAllShowChangeVideo(this@LoverFriendsVideoFragment.context?.getLogScreenType())
                }
            }
            // Same -1 skip as above.
            stateViewModel.onEach(
                LoverFriendsVideoState::changeVideoOpt,
                UniqueOnly(getUniId())
            ) { playStatus ->
                if (playStatus != -1) {
                    loverFriendsVideoVM.changeMovie()
                }
            }
            // A null playEnd leaves the change-video view as it is.
            stateViewModel.onEach(
                LoverFriendsVideoState::playEnd,
                UniqueOnly(getUniId())
            ) { needShow ->
                needShow?.let {
                    stateCover?.setChangeVideoViewStatus(it)
                }
            }
            // Copies every non-null stored player state onto the current cover view model; nothing
            // happens while curCoverVm is null.
            stateViewModel.onEach(
                LoverFriendsVideoState::beforePlayerState,
                UniqueOnly(getUniId())
            ) { needShow ->
                needShow?.let {
                    loverFriendsVideoVM.curCoverVm?.curPlayerState = it
                }
            }

            SinglePlayer.get().run {
                addEventListener(loverFriendsPlayRecord)
                // Stores the player state only when the playing flag changes compared with the
                // stored beforePlayerState, and only while resumed, so pauses caused by onPause
                // are not recorded.
                playerStateListener = object : SinglePlayerEventListener() {
                    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                        super.onPlayerEvent(eventCode, bundle)
                        when (eventCode) {
                            -99019 -> {
                                val preState = vm.curLoverFriendsState.beforePlayerState
                                if (isResumed && (preState == null || preState.isPlaying == false)) {
                                    if (SinglePlayer.get().isPlaying()) {
                                        loverFriendsVideoStateViewModel.savePlayerState()
                                    }
                                }
                            }
                            -99005 -> {
                                val preState = vm.curLoverFriendsState.beforePlayerState
                                if (isResumed && (preState == null || preState.isPlaying == true)) {
                                    loverFriendsVideoStateViewModel.savePlayerState()
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                // Forced non-null because it was assigned on the line above.
                addEventListener(playerStateListener!!)
            }
        }
    }

    override fun getServerData() {
        super.getServerData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        isInitView = true
        // Must run before any intent that uses vm's state view model; this is the only place the
        // link is made in the code here.
        vm.setStateViewModel(loverFriendsVideoStateViewModel)
        // mView is the inflated layout; flVideo has to be set before attachContainer and before
        // any DetachIntent uses it.
        flVideo = mView.findViewById(R.id.flVideo)
        attachContainer()
        val activity = requireActivity()
        // Keeps the screen on for the whole activity.
        SystemUtils.keepScreenLightOn(true, activity)
    }


    override fun addPlayListener(listener: SinglePlayerEventListener) {
        // The listener is added only after the fragment is resumed, so a listener passed in while
        // paused starts receiving events later.
        lifecycleScope.launchWhenResumed {
            SinglePlayer.get().addEventListener(listener)
        }
    }

    override fun getControlMode(): LiveModeControl? {
        return if (isInitView) vm.liveModelControl else null
    }

    override fun getVideoViewModel(): MavericksViewModel<LoverFriendsVideoState> {
        return loverFriendsVideoStateViewModel
    }


    /**
     * Left empty: the UI is driven by the onEach subscriptions, not by full-state redraws.
     */
    override fun invalidate() {
    }

    private fun dealCoverIntent(coverIntent: ICoverIntent) {
        when (coverIntent) {


            is CoverChangeVideoIntent -> {
                // The picker's answer comes back through onActivityResult with
                // CHANGE_VIDEO_REQUEST_CODE; the current channel is passed so the picker knows
                // where the request came from.
                startActivityForResult(
                    Intent(this@LoverFriendsVideoFragment.context, ChoiceMovieNewActivity::class.java)
                        .putExtra("FROM_CHANNEL_ID", vm.channel)
                        .putExtra("PRIVATE_LIVE_FLAG", true),
                    CHANGE_VIDEO_REQUEST_CODE
                )
                // Types 7 and 4 log different change-video events; any other type opens the picker
                // without logging.
                if (coverIntent.type == 7) {
                    LoverLogManager.reportCompleteChangeVideo(this@LoverFriendsVideoFragment.context?.getLogScreenType())
                } else if (coverIntent.type == 4) {
                    LoverLogManager.reportAllShowChangeVideo(this@LoverFriendsVideoFragment.context?.getLogScreenType())
                }
            }
            is CoverDragProgressIntent -> dealProgressIntent(coverIntent)
            is CoverSetAspectRatioIntent -> {
                SinglePlayer.setAspectRatio(coverIntent.aspectRatio)
            }
            is CoverControlShowHideIntent -> {
                stateCover?.setScreenControl(coverIntent.isShow)
                this.loverFriendsVideoStateViewModel.setStatusControlIsShow(coverIntent.isShow)
            }
            is ClickStartOrPauseIntent -> {
                stateCover?.clickStartOrPause()
            }
            is StartOrPauseIntent -> dealStartOrPauseIntent(coverIntent)
            is FastOrBackIntent -> {
                PkLog.i(TAG, "mqtt 快进快退 $coverIntent")
                // Negative positions are dropped before anything else runs.
                if (coverIntent.playPosition < 0) {
                    return
                }
                val player = SinglePlayer
                // The player is resumed before seeking when its state is 4 or 6.
                if (player.state == 4 || player.state == 6) {
                    player.resume()
                }
                // Seek logging stays off for seeks this user started and is turned on for seeks
                // coming from elsewhere.
                logCover?.enableSeekReport = !coverIntent.isMine
                if (coverIntent.playPosition < 0) {
                    return
                }
                stateCover?.seekTo(coverIntent.playPosition)

            }
            is ReportPlayStatusIntent -> {
                // Every type goes to vm; types 5 and 6 also log a light or voice change.
                this.vm.reportPlayStatus(coverIntent.type)
                when (coverIntent.type) {
                    5 -> {
                        LoverLogManager.reportChangeLight()
                    }
                    6 -> {
                        LoverLogManager.reportChangeVoice()
                    }
                }
            }
            is ChangeMovieIntent -> {
                // For type 8, log 4 is stopped once unless the player state is 6. canReportLog4
                // stops a second stop call, and completion reporting is turned off so the old
                // movie's end is not reported.
                if (coverIntent.type == 8 && SinglePlayer.state != 6 && canReportLog4) {
                    PlayerLogCreater.stopPlayLogNumber4()
                    logCover?.enableCompleteReport = false
                    canReportLog4 = false
                }
                // Always asks the activity to reload the detail with true, whatever the type.
                activityViewModel?.getMovieDetail(true)
            }
            is PlayNextIntent -> this.vm.tryPlayNext()
            is CoverScreenIntent -> {

                activityViewModel?.actionSwitchScreenDirection()
                LoverLogManager.reportChangeScreen(this@LoverFriendsVideoFragment.context?.getLogScreenType())
            }
            is UpdateIsEndIntent -> {
                this.loverFriendsVideoStateViewModel.setPlayStatus(coverIntent.isEnd)
            }
            is DetachIntent -> {
                // Removes the player view from flVideo or puts it back, for example while another
                // view shows the player.
                if (coverIntent.isDetach) {
                    val player = SinglePlayer.get()
                    player.detachContainer(flVideo)
                } else {
                    val player = SinglePlayer.get()
                    player.attachContainer(flVideo)
                }
            }
            is ReplaceMovieSeriesIntent->{
                val seriesid = coverIntent.seriesId
                // An empty or null seriesId is ignored; otherwise the series is changed with "0"
                // as the movie id.
                if(!TextUtils.isEmpty(seriesid)){
                    this.loverFriendsVideoStateViewModel.changeMovie("0",seriesid!!)
                }
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data Intent returns early, so a cancelled picker with no data changes nothing.
        if (data == null) return
        if (resultCode == Activity.RESULT_OK && requestCode == CHANGE_VIDEO_REQUEST_CODE) {
            // Stops log 4 unless the player state is 6, and blocks ChangeMovieIntent from stopping
            // it again.
            if (SinglePlayer.state != 6) PlayerLogCreater.stopPlayLogNumber4()
            canReportLog4 = false

            // The movie change waits until the fragment is resumed again after the picker closes;
            // both extras must be non-empty, otherwise nothing changes.
            lifecycleScope.launchWhenResumed {
                val idString = data.getStringExtra("VIDEO_ID")
                val seriesString = data.getStringExtra("VIDEO_SERIES")
                PkLog.i(TAG, "dealCoverIntent  $idString , $seriesString")
                if (!TextUtils.isEmpty(idString) && !TextUtils.isEmpty(seriesString)) {
                    loverFriendsVideoStateViewModel.changeMovie(idString!!, seriesString!!)
                }

            }
        }

    }

    private fun dealProgressIntent(intent: CoverDragProgressIntent) {
        PkLog.i(TAG, "拖动进度条 $intent")
        // Every drag step goes to the state cover; only actionType 2 with a position of 0 or more
        // is logged, type 5 as a progress-view click and type 6 as a progress move.
        stateCover?.dragProgress(intent.actionType, intent.position, intent.direction)

        if (intent.actionType == 2) {
            if (intent.position < 0) return

            when (intent.type) {
                5 -> LoverLogManager.reportClickProgressView(
                    this.context?.getLogScreenType()
                )
                6 -> LoverLogManager.reportVideoMoveProgress()
            }
        }
    }

    private fun dealStartOrPauseIntent(coverIntent: StartOrPauseIntent) {
        // Types 8 and 7 reload the detail with false before pausing or resuming.
        if (coverIntent.type == 8 || coverIntent.type == 7) {
            activityViewModel?.getMovieDetail(false)
        }
        if (coverIntent.isPause) {
            pauseVideo()
            if (coverIntent.isReport) {
                // The report goes back through sendIntent, so it is handled in a later coroutine,
                // not inside this call.
                sendIntent(ReportPlayStatusIntent(1))
            }
        } else {
            resumeVideo()
            if (coverIntent.isReport) {
                sendIntent(ReportPlayStatusIntent(2))
            }
        }

        // Logs pause as 0 and resume as 1; type 8 uses the single-tap event and type 7 the
        // double-tap event.
        when (coverIntent.type) {
            8 -> {
                LoverLogManager.reportPlayStartOrPause(this@LoverFriendsVideoFragment.context?.getLogScreenType(), if (coverIntent.isPause) 0 else 1)
            }
            7 -> {
                LoverLogManager.reportPlayStartOrPauseClickDouble(this@LoverFriendsVideoFragment.context?.getLogScreenType(), if (coverIntent.isPause) 0 else 1)
            }
        }
    }

    private fun getUniId(): String {
        // Post-increment: returns the current count, then bumps it, so successive calls yield "0",
        // "1", "2".
        return "${idCount++}"
    }

    override fun removePlayListener(listener: SinglePlayerEventListener) {
        lifecycleScope.launchWhenResumed {
            detachPlayListener(listener)
        }
    }

    /**
     * Every intent is queued until the fragment is resumed; intents sent while paused are dealt
     * with on the next resume.
     */
    override fun sendIntent(coverIntent: ICoverIntent) {
        lifecycleScope.launchWhenResumed {
            dealCoverIntent(coverIntent)
        }
    }

    override fun setChannelId(channel: String?) {
        // ChannelInfoIntent reaches the else branch of dealCoverIntent, so it has no effect there.
        sendIntent(ChannelInfoIntent(channel))
    }

    internal fun pauseVideo() {
        SinglePlayer.pause("密友")
    }

    private fun resumeVideo() {
        val player = SinglePlayer
        // State 6 is never resumed here; onResume and StartOrPauseIntent both rely on this check.
        if (player.state == 6) return
        player.resume()
    }

    /**
     * Runs only after a detail has been loaded. If the sentry cover added in attachContainer is no
     * longer on the shared player, the activity is asked to rebuild playback.
     */
    private fun tryRecoverPlay() {
        if (this.vm.curLoverFriendsState.loverFriendsDetail == null) {
            return
        }
        val sentryCover = SinglePlayer.findReceiverById(SENTRY_COVER_ID)
        if (sentryCover == null) {
            activityViewModel?.tryResetPlay()
        }
    }

    override fun onResume() {
        super.onResume()
        tryRecoverPlay()
        PlayerActionLoggerNewPlayer.isInBackGround = false
        // A missing stored state or one that was playing resumes playback; a stored paused state,
        // or one with a null isPlaying, stays paused.
        val preState = this.vm.curLoverFriendsState.beforePlayerState
        PkLog.d(TAG, "onResume ${preState?.isPlaying}")
        if (preState == null || preState.isPlaying == true) {
            resumeVideo()
        }
        hasResumed = true
    }

    override fun onPause() {
        super.onPause()
        // When the activity is finishing, logs and the play record are closed and the player
        // pointer is released; otherwise playback is paused and the player logger is marked as
        // being in the background.
        if (activity?.isFinishing == true) {
            activityFinish()
            SinglePlayer.releasePointer("miyou")
        } else {
            PlayerActionLoggerNewPlayer.isInBackGround = true
            pauseVideo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isInitView = false
        // The listener is removed at once, not deferred like removePlayListener, because the view
        // is going away.
        playerStateListener?.let { detachPlayListener(it) }
        playerStateListener = null
    }

    override fun onDetach() {
        super.onDetach()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Tells the state cover whether the new orientation is landscape.
        stateCover?.screenChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun activityFinish() {
        // Called from onPause when the activity is finishing; finish is called before end on the
        // play record.
        PlayerLogCreater.stopPlayLogNumber4()
        loverFriendsPlayRecord.finish()
        loverFriendsPlayRecord.end()
    }

    companion object {
        const val TAG = "LoverFriendsVideoFragment_tag"
        private const val SENTRY_COVER_ID = "lover_friends_sentry_cover"
        private const val STATE_COVER_ID = "lover_friends_state_cover"
        private const val LOG_COVER_ID = "lover_friends_log_cover"
        private const val BUNDLE_VIEW_SOURCE_KEY = "bundle_view_source_key"
        private const val CHANGE_VIDEO_REQUEST_CODE = 999
    }

    override fun getViewModelClass() = LoverFriendsVideoVM::class.java

    override fun getLayoutId(): Int = R.layout.fragment_lover_friends_video

    override fun canRecreateView() = false

    internal var stateCover: LoverFriendsCover? = null
    internal var logCover: LogCover? = null
    /**
     * Only ever set to false in the code here; both stop paths clear it.
     */
    internal var canReportLog4 = true // 防止被回调多次
}
