/*
 * Hosts the film-experience player screen. It owns the shared player manager, the view model, the
 * ad cover and the free-request cover, and it swaps a portrait FilmExperienceFragment with a
 * landscape FilmExperienceHorizontalFragment when the configuration changes. View-model LiveData
 * drives playback: a new play id either starts the start ad, whose listener then plays the movie,
 * or plays the id directly. A player event listener tracks prepare, progress, completion and
 * seeks, and uses them to write history, enforce the preview start and end bounds, gate mobile
 * data and trigger the end-credits ad. Lifecycle callbacks, screen-off and foreground changes feed
 * pagePause and pageResume, which count background time for the play-record manager.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.filmexperience.model.FilmCommonExperienceVM
import cn.belrafen.cinema.activity.filmexperience.page.ui.cover.FreeRequestPlayCover
import cn.belrafen.cinema.activity.filmexperience.protocal.IFilmContext
import cn.belrafen.cinema.activity.filmexperience.protocal.IFilmRootContext
import cn.belrafen.cinema.activity.filmexperience.utils.FecePlayerFactory
import cn.belrafen.cinema.activity.filmexperience.utils.FecePlayerManager
import cn.belrafen.cinema.activity.filmexperience.utils.IFPlayerManager
import cn.belrafen.cinema.advertise.playerAdvertise.AdPlayerCover
import cn.belrafen.cinema.advertise.playerAdvertise.AdUtils
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.player.cover.CloseFriendCover
import cn.belrafen.cinema.pumpkin_log.index.FilmExperienceLogManager
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerGoodMovie
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManagerGoodsMovie
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.CustomViewModelFactory
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.PlayingAdManager
import cn.belrafen.cinema.utils.switchScreenDirection
import com.belrafen.base.player.assist.ADSinglePlayerPlayerLibrary
import com.belrafen.base.player.subtitles.SubtitlesSignView
import com.belrafen.vcinemalibrary.entity.ReceiveOpenLoverFriendsHall
import com.belrafen.vcinemalibrary.pumpkin_network.NetBroadCastReceiver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SDCardHelper
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.file.ConstantsFile
import java.io.File
import java.util.Observable
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receiver key for the close-friend cover. It equals the literal "close_friend" used in
 * addFriendCover, so FilmExperienceCloseFriendListener removes the same receiver that was added.
 */
const val COVER_CLOSE_FRIEND = "close_friend"

class FilmExperienceActivity : PumpkinBaseActivity(), IFilmRootContext {

    /**
     * Assigned in onCreate before initObserver and initView. The pause/resume hook reads it only
     * when called, so it needs to exist only by the first resume check.
     */
    lateinit var vm: FilmCommonExperienceVM
    /**
     * Built by FecePlayerFactory against this lifecycle. FilmExperiencePlayerAdListener also uses
     * it to start the movie after the start ad.
     */
    lateinit var fecePlayerManager: IFPlayerManager
    private lateinit var freeRequestPlayCover: FreeRequestPlayCover
    private lateinit var viewEmpty:View
    var adPlayerCover: AdPlayerCover? = null
    /**
     * The portrait fragment. It is replaced by the restored instance when the activity is
     * recreated, and it is hidden rather than removed while landscape is shown.
     */
    lateinit var fm:FilmExperienceFragment
    private var netBroadCastReceiver: NetBroadCastReceiver? = null
    private lateinit var tvTitle:TextView
    /**
     * Set from the network type at create and by nowNetIsMobile/nowNetIsWifi. While true, playback
     * is paused on every progress tick unless the user agreed to mobile data or the page is in
     * preview.
     */
    private var isMobile = false
    private var viewNetError: View? = null
    /**
     * Holds the timestamp of the latest pagePause; the next field holds the accumulated background
     * milliseconds that pageResume passes to the play-record manager. Both are reset to zero on
     * each prepare.
     */
    private var  mIntoBacgroundStartTS:Long = 0
    private var  mIntoBackgroundTime:Long = 0
    /**
     * Makes vm.playComplete fire once per play, whether completion comes from the complete event
     * or from progress reaching endTime. It is cleared on prepare, on seek completion and on
     * replay.
     */
    private var isComplete = false
    /**
     * Remembers the callback installed on the PlayerManagerGoodsMovie singleton, so onDestroy
     * clears the singleton only while it still holds this one.
     */
    private var subTitleCallBack: PlayerManagerGoodsMovie.SubTitleCallBack? = null

    /**
     * 广告播放结束时，标记的逻辑区分
     * 0：表示正常播放
     * 1：表示vip提示蒙层播放广告
     */
    private var completeType = 0

    /**
     * 是否需要处理广告的展示和请求
     */
    var isNeedPumpkinAd = false

    /**
     * isShowEndAdForEndPlayTime makes the end-credits ad show once. isShowEndPlayTime is set after
     * that ad when completeType is 0, which turns off the end-credits check so playback runs
     * through the credits. Both are reset on prepare.
     */
    private var isShowEndPlayTime = false
    private var isShowEndAdForEndPlayTime = false

    val TAG = "FilmExperienceActivityTag"

    /**
     * True only while an ad cover exists and reports visible content.
     */
    fun adCoverIsShow():Boolean{
        return adPlayerCover != null && adPlayerCover!!.isShowContent
    }

    /**
     * The first visible fragment implementing IFilmContext, in fragment-manager order, decides the
     * back press. With none visible the result is false.
     */
    fun canBack():Boolean{
        val fragmentList = supportFragmentManager.fragments
        for (i in fragmentList){
            if (i is IFilmContext && i.isVisible){
                return  i.onBackPressed()
            }
        }
        return false
    }

    override fun getPlayManager(): IFPlayerManager  = fecePlayerManager

    /**
     * In landscape, back is first offered to the visible fragment. If it returns true, both pay
     * flags are cleared and coverState switches to portrait; if it returns false, the press is
     * dropped. In portrait, a fragment returning true consumes the press, and otherwise the
     * activity handles back normally.
     */
    override fun onBackPressed() {
        if (!vm.coverState.orientation){
            if (canBack().not()){
                return
            }
            isPayActivityFinishMoment = false
            isJumpPayActivity = false
            vm.coverState.orientation = true
            return
        }
        if (canBack()){
            return
        }
        super.onBackPressed()
    }

    override fun onBackPressedClicked() {
        onBackPressed()
    }

    var isHavePause = false

    /**
     * Companion values are static, so they survive recreation and are shared with other classes.
     * onConfigurationChanged reads the two flags to skip fragment swaps.
     */
    companion object {
        var isJumpPayActivity = false
        var isPayActivityFinishMoment = false
        const val COVER_AD_PLAYER = "COVER_AD_PLAYER"
    }

    /**
     * After a purchase, the renew text is reset and a renew-success event carries the movie id, or
     * an empty string when no item is known. After payment completes, the request-play receiver is
     * removed and renew is re-enabled on the landscape fragment if one is found by its tag.
     */
    private val freeRequestListener = object : FreeRequestPlayCover.Listener {
        override fun buyMovieSuccess(currentItem: FilmExperienceItem?) {
            fm.resetRenewBtnText()
            EventBus.getDefault().post(MessageEvent("msg_renew_buy_movie_success").also {
                it.`object` = currentItem?.movie_id ?: ""
            })
        }

        override fun onPayComplete() {
            SinglePlayer.removeReceiverV2("request_play")
            fm.hideDetailBuyBtn()
            (supportFragmentManager.findFragmentByTag(FilmExperienceHorizontalFragment::class.simpleName) as? FilmExperienceHorizontalFragment)?.setCanShowRenew(true)
        }

        override fun isDetailViewShow(): Boolean = fm.isDetailViewShow()

        override fun backVerticalScreen() {
            onBackPressed()
        }

        override fun isHorizontal(): Boolean = vm.coverState.orientation.not()

    }

    /**
     * Any existing close-friend receiver is removed before the new one is added, so at most one
     * cover is registered under that key. The caller's callback is wrapped, so the cover is
     * removed before the caller is told.
     */
    fun addFriendCover(entity: ReceiveOpenLoverFriendsHall?, onNotificationFinish: CloseFriendCover.OnNotificationFinish?){
        SinglePlayer.removeReceiver("close_friend", false)

        LoverLogManager.reportNewPlayerJumpToLoverFriends()

        val closeFriendCover = CloseFriendCover(this)
        SinglePlayer.addReceiver("close_friend", closeFriendCover)

        closeFriendCover.setOnNotificationFinish(FilmExperienceCloseFriendListener(onNotificationFinish))

        closeFriendCover.setData(entity)
    }

    /**
     * Portrait removes the landscape fragment and shows fm. Landscape reuses the tagged fragment
     * or creates one, adds it only if it is not yet added, and hides fm so its state is kept. Each
     * branch commits one transaction.
     */
    private fun changedOrientation(isVertical: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        val tag = FilmExperienceHorizontalFragment::class.simpleName
        val horFragment = supportFragmentManager.findFragmentByTag(tag) as? FilmExperienceHorizontalFragment
        if (isVertical) {
            horFragment?.let { transaction.remove(it) }
            transaction.show(fm)
            transaction.commit()
            return
        }
        val horf = horFragment ?: FilmExperienceHorizontalFragment(this)
        if (horf.isAdded.not()) {
            transaction.add(R.id.flContainer, horf, tag)
        }
        transaction.hide(fm)
        transaction.commit()
    }

    /**
     * 广告播放结束后，根据completeType恢复播放或展示vip蒙层
     */
    fun endAdPlayComplete() {
        // completeType 0 means the end-credits ad interrupted playback, so the movie resumes and
        // the credits check is switched off. 1 means the ad followed the VIP prompt, so the VIP
        // cover is shown for the current movie. Any other value does nothing.
        if (completeType == 0) {
            fecePlayerManager.resumePlay()
            isShowEndPlayTime = true
        } else if (completeType == 1) {
            vm.setVipCoverStatue(vm.curMovieId, true)
        }
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    /**
     * 检测是否连接上手机网络
     */
    override fun nowNetIsMobile() {
        super.nowNetIsMobile()
        isMobile = true
    }

    override fun nowNetIsWifi() {
        super.nowNetIsWifi()
        isMobile = false
    }

    override fun netChange(available: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        registerNetReceiver()
        // Teenager mode forces the ad flow off, so each new play id plays directly.
        if (ModeManager.getInstance().isTeenagerMode) {
            isNeedPumpkinAd = false
        }
        // Releases any previous holder of the shared player before this screen takes it. onPause
        // releases it again when finishing and restores the transparent background in place of the
        // black one set here.
        SinglePlayer.get().releasePointer("")
        SinglePlayer.get().mRelationAssist.superContainer.setBackgroundColor(resources.getColor(R.color.black))
        setContentView(R.layout.act_movie_experience)
        adPlayerCover = AdPlayerCover(this)
        adPlayerCover?.isGoodMovie = true
        // Network type "0" is treated as mobile data, matching nowNetIsMobile.
        if (PumpkinNetObserved.getInstance().nowNetType.equals("0")){
            isMobile = true
        }else{
            isMobile = false
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        fecePlayerManager = FecePlayerFactory.createFactory(this,lifecycle)
        // canPause always allows. canResume always allows in preview; otherwise it needs Wi-Fi or
        // mobile consent, and then either a movie item or a series whose VIP tag is known to be
        // false. Example: on Wi-Fi with a null current series and a non-movie item, hasVipTag() ==
        // false evaluates false, so resume is refused.
        fecePlayerManager.setPauseAndResumeHook(object :FecePlayerManager.PauseAndResultHook{
            override fun canPause(): Boolean {
                return true
            }

            override fun canResume(): Boolean {
                if (vm.isScan()) {
                    return true
                }
                if (!isMobile || vm.coverState.isAgreeMobile) {
                    return vm.curIsMovie() || vm.currentSeriesObservable.value?.hasVipTag() == false
                }
                return false
            }

        })
        freeRequestPlayCover = FreeRequestPlayCover(this, freeRequestListener)
        // Must come before initObserver and initView, which both read vm.
        vm = ViewModelProvider(this, CustomViewModelFactory.getInstance()).get(FilmCommonExperienceVM::class.java)
        initObserver()
        initView()

        // On a fresh start, fm is added under its class-name tag. On recreation, the restored
        // FilmExperienceFragment becomes fm and every other restored fragment, including a
        // landscape one, is removed; changedOrientation adds a new landscape fragment when one is
        // needed.
        fm = FilmExperienceFragment(this)
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.flContainer, fm, FilmExperienceFragment::class.simpleName).commit()
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.forEach {
                if (it is FilmExperienceFragment) {
                    fm = it
                    transaction.show(it)
                } else {
                    transaction.remove(it)
                }
            }
            transaction.commit()
        }

        fecePlayerManager.addEventListener(object :SinglePlayerEventListener(){
            // Per-play state shared by the event branches: the preview start, the clamped end, the
            // history entry, and the ids captured at prepare so that progress from a different
            // movie can be ignored.
            var isSeeking = false
            var startTime = 0L
            var endTime = 0L
            var isMovieEnd = false
            var historyInfo: FilmCommonExperienceVM.PlayHistoryInfo? = null
            var curPlayId: String? = null
            var hasVipTag = false
            var curMovieId: String? = null
            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                super.onPlayerEvent(eventCode, bundle)
                when(eventCode){

                    // 准备完成
                    -99018 -> {
                        SinglePlayer.setUseTimerProxy(true)
                        clearBackgroundTime()
                        PlayRecordManagerGoodMovie.getInstance().setmAlertStartTimeTS("FilmExperienceActivity_PLAYER_EVENT_ON_PREPARED")
                        PlayRecordManagerGoodMovie.getInstance().startListenPlayRecord()
                        val currentPlayInfo = vm.currentPlayInfo
                        // startTime is the item's preview start, or 0 when it is absent.
                        startTime = vm.currentFilmItemObservable.value?.preview_start_time ?: 0L
                        // endPos is used only when it is above startTime, and the result is then
                        // clamped to the total time. Example: startTime 120 and total 5400 give
                        // 600 for endPos 600; endPos 100 falls back to 5400; endPos 7000 is
                        // clamped to 5400.
                        endTime = if (currentPlayInfo?.endPos != null && currentPlayInfo.endPos!! > startTime) {
                            currentPlayInfo.endPos!!
                        } else {
                            getPlayManager().getTotalTime()
                        }
                        endTime = min(endTime, getPlayManager().getTotalTime())
                        curPlayId = vm.currentPlayMovieIdObservable.value
                        historyInfo = vm.getPlayHistory(vm.currentFilmItemObservable.value?.movie_id)
                        curMovieId = vm.curMovieId
                        // Playback resumes from history only when the entry belongs to this play
                        // id. The stored position is multiplied by 1000 for seekTo, and isSeeking
                        // stops tryEndSeek from jumping to the preview start.
                        if (historyInfo?.playId == curPlayId) {
                            if (historyInfo?.startPos != null) {
                                fecePlayerManager.seekTo(historyInfo!!.startPos!!.toInt() * 1000)
                                isSeeking = true
                            }
                        }
                        hasVipTag = vm.seriesItem?.hasVipTag() == true
                        isComplete = false
                        // Binding the history entry to this play id lets progress ticks write
                        // positions into it and lets a later prepare of the same id resume from
                        // there.
                        historyInfo?.playId = curPlayId
                        isMovieEnd = false
                        vm.beforePlayNextPlayId = null
                        // Restarts the in-play ad timer and re-arms the end-credits ad for the new
                        // play.
                        startPlayingAdTimer()
                        isShowEndAdForEndPlayTime = false
                        isShowEndPlayTime = false
                    }

                    // 播放完成
                    -99016 -> {
                        // Guarded so that this event and the progress path reaching endTime do not
                        // both report completion.
                        if (isComplete.not()) {
                            vm.playComplete(curPlayId, fm.isDetailViewShow())
                            isComplete = true
                        }
                    }
                    // 进度更新
                    -99019 -> {
                        // Ticks that arrive after the movie changed, but before the next prepare,
                        // are dropped.
                        if (bundle == null || vm.curMovieId != curMovieId) {
                            return
                        }
                        // Example: int_arg1 65432 gives 65, the same scale as startTime, endTime
                        // and the history position. A 0 is not written, so an early tick cannot
                        // erase a saved position.
                        val current = bundle.getInt("int_arg1")/1000L
                        if (current>0L) {
                            historyInfo?.startPos = current
                        }

                        // Once the position reaches a positive end_subtitles_start_position, the
                        // first such tick pauses, hides the close icon and shows the complete ad
                        // with completeType 0. Every later tick returns early until
                        // endAdPlayComplete sets isShowEndPlayTime. Example: credits at 5100 and
                        // current 5100 show the ad once.
                        var end_subtitles_start_position = PlayerManagerGoodsMovie.get().end_subtitles_start_position
                        if (end_subtitles_start_position > 0 && current >= end_subtitles_start_position && !isShowEndPlayTime) {
                            if (!isShowEndAdForEndPlayTime) {
                                completeType = 0
                                fecePlayerManager.pausePlay()
                                fm.hideCloseIv()
                                adPlayerCover?.showPlayCompleteAd()
                                isShowEndAdForEndPlayTime = true
                            }
                            return
                        }

                        // While request-play control is active, mobile gating, the end bound,
                        // completion and the preview-start jump are all skipped.
                        if (vm.requestPlayControlObservable.value == true) {
                            return
                        }
                        var isEnd = current >= endTime
                        // Mobile data without consent pauses on every tick, matching the refusal
                        // in the resume hook.
                        if (!vm.isScan() && isMobile && !vm.coverState.isAgreeMobile) {
                            fecePlayerManager.pausePlay()
                        }
                        // Reaching endTime pauses only when tryPausePlay allows it and completion
                        // has not been reported. isMovieEnd makes the end block report completion
                        // once per reach of the end.
                        if (isEnd) {
                            if (tryPausePlay()) {
                                if (isComplete.not()) {
                                    fecePlayerManager.pausePlay()
                                }
                            }
                            if (isMovieEnd.not()) {
                                isMovieEnd = true
                                if (isComplete.not()) {
                                    vm.playComplete(curPlayId, fm.isDetailViewShow())
                                }
                            }
                            isComplete = true
                        } else {
                            // Before the end, tryHideVipCover may clear the VIP cover. When it
                            // does, isMovieEnd is reset so that a later reach of endTime runs the
                            // end block again.
                            if (tryHideVipCover(isComplete)) {
                                isMovieEnd = false
                            }
                        }

                        // A successful preview-start jump sets isSeeking, so the jump is not
                        // repeated before the seek completes.
                        if (tryEndSeek(current, startTime, endTime, isSeeking)) {
                            isSeeking = true
                        }
                    }

                    // 拖动完成
                    -99014 -> {
                        // After any seek, completion can fire again, for example when seeking back
                        // from the end.
                        isSeeking = false
                        isComplete = false
                        vm.beforePlayNextPlayId = null
                    }

                    // 播放源错误
                    -77003 -> {
                        // Only the listed error string is handled. The item is marked offline and,
                        // if the detail view is showing, the classify error screen opens; onResume
                        // also hides the detail view for offline items.
                        bundle?.getString("string_data")?.let {
                            when (it) {
                                "170101900008" -> {
                                    vm.currentFilmItemObservable.value?.isOffLineMovie = true
                                    if (fm.isDetailViewShow()) {
                                        IntentUtil.jumpToClassifyErrorActivity(this@FilmExperienceActivity)
                                    }
                                }
                            }

                        }
                    }


                }
            }
        })

        lifecycleScope.launchWhenResumed {
        }

        // Installed on the player-manager singleton. Default loads set both the path and the
        // style; later loads set only a path that already exists locally.
        PlayerManagerGoodsMovie.get().subTitleCallBack = object : PlayerManagerGoodsMovie.SubTitleCallBack {
            override fun onDefaultSubTitleLoadSuccess(switch_subtitle: Int, subtitleList: List<MovieUrlResult.SubtitleUrlListDTO>) {
                PkLog.d("PlayerManagerGoodsMovieTag", "---onDefaultSubTitleLoadSuccess--->")
                setDefaultSubTitle(subtitleList)
            }

            override fun onSubTitleLoadSuccess(subtitleList: MovieUrlResult.SubtitleUrlListDTO?) {
                PkLog.d("PlayerManagerGoodsMovieTag", "---onSubTitleLoadSuccess--->")
                setSubTitle(subtitleList)
            }
        }
        subTitleCallBack = PlayerManagerGoodsMovie.get().subTitleCallBack

    }

    /**
     * Called on each prepare, so background time from a previous play is not counted for the new
     * one.
     */
    private fun clearBackgroundTime(){
        mIntoBacgroundStartTS = 0
        mIntoBackgroundTime = 0
        PlayRecordManagerGoodMovie.getInstance().setmBackgroundTotalTime(0)
    }

    /**
     * Starts the in-play ad countdown only when a playing ad is configured and request-play
     * control is off. When it fires, nothing happens if the ad cover already shows content or the
     * player is in state 4; otherwise the movie pauses and the ad shows with the pause-ad
     * position. The VIP-cover observer and finishing in onPause both stop it.
     */
    private fun startPlayingAdTimer() {
        if (!AdUtils.getInstance().isHavePlayingtAd()) {
            return
        }
        if (vm.requestPlayControlObservable.value == true) {
            return
        }

        PlayingAdManager.getInstance().startCaculate{
            if (adPlayerCover != null) {
                if (adPlayerCover!!.isShowContent || SinglePlayer.get().state == 4) {
                    PkLog.d("pumpkin_log_for_debug_user", "---有广告正在展示--->")
                    return@startCaculate
                }
                fecePlayerManager.pausePlay()
                adPlayerCover?.ad_postion = "PUMPKIN_PAUSE_ADVERTISER"
                adPlayerCover!!.showPlayingAd()
            }

        }
    }

    /**
     * True only when the page is not previewing and the player state is 3. Example: while
     * previewing it returns false whatever the state.
     */
    private fun tryPausePlay(): Boolean {
        return !(vm.isScan() || fecePlayerManager.getState() != 3)
    }

    /**
     * Jumps once to the preview start when the start-time cache is flagged for the current movie,
     * the position is more than 5 before startTime, the position is still before endTime and no
     * seek is pending. The flag is cleared first, so later rewinds are allowed. Example: with
     * startTime 120, position 30 seeks to 120000 while position 116 stays.
     */
    private fun tryEndSeek(time: Long, startTime: Long, endTime: Long, it: Boolean): Boolean {
        if (vm.startTimeCache.first == vm.curMovieId && vm.startTimeCache.second) {
            if ((time < startTime - 5) && time < endTime && !it) {
                vm.startTimeCache = Pair(vm.curMovieId, false)
                fecePlayerManager.seekTo(startTime.toInt() * 1000)
                return true
            }
        }
        return false
    }

    /**
     * Hides the VIP cover and returns true in two cases: completion has not been reported and the
     * current series has no VIP tag (a null series counts as untagged), or the player state is 3.
     * Otherwise it returns false.
     */
    private fun tryHideVipCover(isComplete: Boolean): Boolean {
        if (!isComplete && vm.currentSeriesObservable.value?.hasVipTag() != true) {
            vm.hideVipCover()
            return true
        }
        if (getPlayManager().getState() != 3) {
            return false
        }
        vm.hideVipCover()
        return true
    }

    /**
     * Runs on the main thread. Messages other than the one below are ignored; a payment-success
     * message is forwarded to the free-request cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        when (messageEvent.message) {

            "FREE_WX_PAY_SUCCESS" -> {
                freeRequestPlayCover.onPaySuccess()
            }
        }
    }

    /**
     * On Android P and later the window may draw into the display cutout's short edges, and the
     * container is laid out again afterwards. The refresh button calls fm, which onCreate assigns
     * right after initView.
     */
    private fun initView() {
        val txt = findViewById<View>(R.id.flContainer)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        txt.requestLayout()

        viewEmpty = findViewById(R.id.viewEmpty)

        findViewById<View>(R.id.img_left_bar_btn).onSafeClick {
            finish()
        }


        viewNetError = findViewById(R.id.viewNetError)
        findViewById<View>(R.id.btn_refresh).apply {
            visibility = View.VISIBLE
            onSafeClick {
                fm.refresh()
            }
        }

        tvTitle = findViewById(R.id.tvTitle)
        // A stored title replaces the layout text only when it is non-empty.
        SPUtils.getInstance().getString("good_movie_title").let {
            if (!it.isNullOrEmpty()) {
                tvTitle.text = it
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Identity check, so a callback installed by another instance is left in place.
        if (PlayerManagerGoodsMovie.get().subTitleCallBack === subTitleCallBack) {
            PlayerManagerGoodsMovie.get().subTitleCallBack = null
        }
        // Stays null when registration was skipped below Android N.
        if (netBroadCastReceiver != null) {
            unregisterReceiver(netBroadCastReceiver)
        }
    }

    private fun initObserver() {

        vm.requestPlayControlObservable.observe(this) {
            // When control is on and the exchange status is anything other than 1, the
            // free-request cover is added with the current item; a null item also takes this
            // branch. Any other value removes the cover.
            if (it && vm.currentFilmItemObservable.value?.movie_goods_Info?.exchange_status_int != 1) {
                freeRequestPlayCover.setData(vm.currentFilmItemObservable.value)
                SinglePlayer.addReceiver("request_play", freeRequestPlayCover)
                return@observe
            }
            SinglePlayer.removeReceiverV2("request_play")
        }

        vm.orientationObservable.observe(this) { isVertical ->
            PkLog.d(TAG,"---横竖屏切换--->")
            // Entering landscape clears both pay flags, so the next configuration change swaps
            // fragments.
            if (!isVertical){
                isJumpPayActivity = false
                isPayActivityFinishMoment = false
            }
            this.switchScreenDirection(isVertical)
        }

        vm.currentPlayMovieIdObservable.observe(this){
            // For each new play id, the free-request cover is reset and subtitles are turned off
            // before either the start ad or playback begins.
            freeRequestPlayCover.changeAndReset()
            PkLog.d(TAG,"---id更新，起播--->${it}")
            PkLog.d("film_play", "播放 ${it}")
            SinglePlayer.get().setSubtitlesOpenStatus(false)
            adPlayerCover?.isNeedPause = false
            // With ads enabled and no request-play control, the movie is not played here. The ad
            // cover is added, and FilmExperiencePlayerAdListener plays it when the start ad ends
            // or is skipped.
            if (isNeedPumpkinAd && vm.requestPlayControlObservable.value != true) {
                fm.hideCloseIv()
                fm.setSoundShowStatus(false)
                adPlayerCover?.isNeedPause = true
                fecePlayerManager.removeCover("test", true)
                adPlayerCover?.listener = FilmExperiencePlayerAdListener(this, it)

                fecePlayerManager.addCover(COVER_AD_PLAYER,adPlayerCover!!)
                adPlayerCover?.showStartAd()

            } else {
                // Without the ad, history is saved and any ad cover is removed before the new id
                // plays directly.
                PlayRecordManagerGoodMovie.getInstance().updateHistory()

                fm.showDetailCloseIv()
                fecePlayerManager.removeCover(COVER_AD_PLAYER)
                fecePlayerManager.play(it)

            }
        }

        vm.replayObservable.observe(this) {
            PkLog.d(TAG,"---重新播放--->${it}")
            // Replay restarts play-record listening and clears isComplete, so the next end reports
            // again.
            PlayRecordManagerGoodMovie.getInstance().setmAlertStartTimeTS("replayObservable")
            PlayRecordManagerGoodMovie.getInstance().startListenPlayRecord()
            fecePlayerManager.replay()
            isComplete = false
        }

        vm.showVipCoverObservable.observe(this) {
            PkLog.d(TAG,"---显示vip提示蒙层--->${it}")
            // The VIP prompt pauses playback, hides any ad and stops the in-play ad timer, so no
            // ad appears over the prompt.
            if (it) {
                getPlayManager().pausePlay()
                adPlayerCover?.hideAd()
                PlayingAdManager.getInstance().stopCaculate()
            }
        }


        vm.showPlayCompleteAd.observe(this) { movieId ->
            PkLog.d(TAG,"---展示播放完成广告--->${movieId}")
            // completeType 1 makes endAdPlayComplete show the VIP cover instead of resuming when
            // this ad ends.
            completeType = 1
            fm.hideCloseIv()
            adPlayerCover?.showPlayCompleteAd()
        }

        vm.emptyViewShowObserver.observe(this){
            PkLog.d(TAG,"---缺省图展示--->${it}")
            viewEmpty.visibility = if (it) View.VISIBLE else View.GONE
        }

        vm.scanPlayObservable.observe(this){
            PkLog.d(TAG,"---是否是预览状态--->${it}")
            // Entering preview resumes a player in state 4. The ad cover's back button is hidden
            // in preview and shown otherwise.
            if (it) {
                if (fecePlayerManager.getState() == 4) {
                    fecePlayerManager.resumePlay()
                }
                adPlayerCover?.showBackButton(false)
            } else {
                adPlayerCover?.showBackButton(true)
            }
        }

        vm.soundControlObservable.observe(this) {
            // Sound is on only when it is requested and the music volume is above 0. Example: a
            // true request at volume 0 stays muted.
            val isBl = if (PumpkinApplication.getInstance().getApplicationViewModel().audioInfoRepository.currentMusicVolume() > 0 && it) {
                true
            } else {
                false
            }
            fecePlayerManager.changeSoundState(isBl)
        }

        vm.currentSeriesObservable.observe(this) {
            PkLog.d(TAG,"---当前ui上选中的剧集--->${it}")
            vm.changeStagePhoto(it?.stage_photo)
        }


    }

    override fun onResume() {
        super.onResume()

        // An item marked offline by the source-error branch closes the detail view when the page
        // returns.
        vm.currentFilmItemObservable.value?.let {
            if (it.isOffLineMovie == true) {
                if (fm.isDetailViewShow()) {
                    fm.hideDetail()
                }
            }
        }

        // A visible ad found in state 4 resumes along with its countdown. Otherwise the network
        // state is announced again. Only on Wi-Fi, and only after this activity paused the player,
        // does playback resume through pageResume; on mobile data, only the mobile state is
        // announced.
        if (adCoverIsShow() && ADSinglePlayerPlayerLibrary.get().state == 4) {
            ADSinglePlayerPlayerLibrary.get().resume()
            adPlayerCover!!.resumeCountDown()
        } else {
            if (PumpkinNetObserved.getInstance().nowNetType.equals("0")) {
                PumpkinNetObserved.getInstance().nowNetIsMobile()
            } else if (PumpkinNetObserved.getInstance().nowNetType.equals("1")) {
                if (isHavePause) {
                    isHavePause = false
                    PumpkinNetObserved.getInstance().nowNetIsWifi()
                    pageResume()
                }
            }
        }

    }

    /**
     * Returns at once when the shared player is in state 6. Otherwise it adds the time since the
     * last pagePause to the background total, hands the total to the play-record manager, restarts
     * its listening and resumes. Example: pagePause at 10000 ms and resume at 25000 ms add 15000;
     * with no pagePause since the last prepare, the total is 0.
     */
    private fun pageResume(){

        //从后台唤醒
        if (SinglePlayer.state == 6) {
            return
        }
        PkLog.d("zmq_debug","---pageResume--->")

        var currentTS = System.currentTimeMillis()
        if (mIntoBacgroundStartTS == 0L){
            mIntoBackgroundTime = 0
        }else{
            mIntoBackgroundTime += (currentTS - mIntoBacgroundStartTS)
        }

        PlayRecordManagerGoodMovie.getInstance().setmBackgroundTotalTime(mIntoBackgroundTime)
        PlayRecordManagerGoodMovie.getInstance().startListenPlayRecord()

        fecePlayerManager.resumePlay()
    }


    override fun showBuyDialog() {
        freeRequestPlayCover.newDialog()
    }

    override fun isNeedListenerQuickClick(): Boolean = true

    override fun onPause() {
        super.onPause()
        // When finishing, the fragment is released, the ad and its timer stop, and the shared
        // player is released with its background restored. Otherwise a player not in state 4 is
        // paused and flagged as paused by this screen, so onResume can resume it on Wi-Fi.
        if (isFinishing) {
            fm.release()
            FilmExperienceLogManager.reportExperienceBack()
            adPlayerCover?.hideAd()
            PlayingAdManager.getInstance().stopCaculate()
            SinglePlayer.get().mRelationAssist.superContainer.setBackgroundColor(resources.getColor(R.color.transparent))
            SinglePlayer.releasePointer("来自free")
        }else{
            if (SinglePlayer.get().state != 4) {
                isHavePause = true
                SinglePlayer.get().pause("")
                pagePause()
            }
        }

        // An ad showing in state 3 is paused here; onResume resumes it from state 4.
        if (adCoverIsShow() && ADSinglePlayerPlayerLibrary.get().state == 3) {
            ADSinglePlayerPlayerLibrary.get().pause()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The swap is skipped once after isPayActivityFinishMoment, which is then cleared, and it
        // is always skipped while isJumpPayActivity is set. Otherwise a true orientation value
        // shows portrait with visible system UI, and any other value, null included, shows
        // landscape fullscreen.
        if (isPayActivityFinishMoment) {
            isPayActivityFinishMoment = false
            return
        }
        if (isJumpPayActivity) {
            return
        }

        if (vm.orientationObservable.value == true){
            changedOrientation(true)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }else{
            changedOrientation(false)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        adPlayerCover?.setOrientation()
    }

    override fun update(observed: Observable?, arg: Any?) {
        super.update(observed, arg)
        // A null argument is ignored. A false argument, meaning the page left the foreground,
        // starts background accounting; a true argument does nothing here.
        if (arg == null) {
            return
        }
        val isForeground = arg as Boolean
        //isForeground = true表示切换到前台Activity中;
        if (!isForeground){
            pagePause()
        }
    }

    override fun onVolumeChanged(value: Int) {
        super.onVolumeChanged(value)
    }

    private fun registerNetReceiver() {
        // The receiver is registered only on Android N and later; onDestroy unregisters it when it
        // is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            netBroadCastReceiver = NetBroadCastReceiver()
            registerReceiver(netBroadCastReceiver, filter)
        }
    }

    override fun screenOff() {
        super.screenOff()
        PkLog.d("nihao_zmq","---锁屏--->")
        // Screen-off starts background accounting; screenOn does not resume playback.
        pagePause()
    }

    override fun screenOn() {
        super.screenOn()
        PkLog.d("nihao_zmq","---开屏--->")
    }

    /**
     * Records when the page left the foreground and saves history before stopping play-record
     * listening. pageResume uses this timestamp.
     */
    private fun pagePause() {
        mIntoBacgroundStartTS = System.currentTimeMillis()
        PlayRecordManagerGoodMovie.getInstance().updateHistory()
        PlayRecordManagerGoodMovie.getInstance().stopListenPlayRecord()
    }

    override fun setNetViewState(isShow: Boolean) {
        viewNetError?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 设置默认字幕文件路径及样式
     */
    private fun setDefaultSubTitle(subtitleList: List<MovieUrlResult.SubtitleUrlListDTO>) {
        // The local file name is the last URL path segment with any query removed; for example,
        // a/b/ep1.srt?v=2 gives ep1.srt. Each entry with defaultStatus 1 sets both path and style,
        // so when there are several the last one wins. The file's existence is not checked here.
        val localFilePath = ConstantsFile.PATH_SANDBOX_FILE + File.separator
        subtitleList.forEach {
            if (it.defaultStatus == 1){
                val urlSplit = it.subtitleUrl.split("/")
                val fileName = urlSplit[urlSplit.size - 1].split("?")[0]
                SinglePlayer.get().setSrtFilePath(localFilePath + fileName)
                val styleSetter = SubtitlesSignView.StyleSetter()
                styleSetter.setTextSize(AppUtil.sp2px(this, 18f))
                styleSetter.setTextColor(resources.getColor(R.color.color_efefef))
                styleSetter.setTopPadding(AppUtil.dp2px(this, 23f))
                styleSetter.setBottomPadding(AppUtil.dp2px(this, 23f))
                SinglePlayer.get().setSubtitlesStyle(styleSetter)
            }
        }
    }

    /**
     * Sets the path only when the file exists locally. A null entry or a null URL does nothing.
     */
    private fun setSubTitle(subtitleList: MovieUrlResult.SubtitleUrlListDTO?) {
        val localFilePath = ConstantsFile.PATH_SANDBOX_FILE + File.separator
        subtitleList?.subtitleUrl?.let {
            val urlSplit = it.split("/")
            val fileName = urlSplit[urlSplit.size - 1].split("?")[0]
            if (SDCardHelper.isFileExist(localFilePath + fileName)) {
                SinglePlayer.get().setSrtFilePath(localFilePath + fileName)
            }
        }
    }
}
