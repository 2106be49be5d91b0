/*
 * Runs a renewal page for a signed-in user and, when no activity content is found, switches the
 * same screen into a free-preview player. At creation it loads the bottom menu and user info, then
 * tries the wish-remind request, then the activity list, then the overdue-user activity. When that
 * chain ends without content, showFree sets pageMode and calls initFreeData. initFreeData builds
 * the player manager, ViewModel, fragment and covers, and from then on LiveData observers and
 * playerEventListener drive playback. The lateinit fields vm, fm and fecePlayerManager exist only
 * after initFreeData, so every lifecycle callback that touches them is guarded by isFree(). Time
 * spent in the background is tracked across pagePause and pageResume for the play-record manager.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import cn.welrafen.utils.SharedUtils
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.RemoveDeviceActivity
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.filmexperience.model.FilmCommonExperienceVM
import cn.belrafen.cinema.activity.filmexperience.page.ui.GuideView
import cn.belrafen.cinema.activity.filmexperience.page.ui.cover.FreeRequestPlayCover
import cn.belrafen.cinema.activity.filmexperience.protocal.IFilmContext
import cn.belrafen.cinema.activity.filmexperience.protocal.IFilmRootContext
import cn.belrafen.cinema.activity.filmexperience.utils.FecePlayerFactory
import cn.belrafen.cinema.activity.filmexperience.utils.FecePlayerManager
import cn.belrafen.cinema.activity.filmexperience.utils.IFPlayerManager
import cn.belrafen.cinema.activity.main.MainActivity
import cn.belrafen.cinema.activity.main.fragment.self.presenter.SelfPresenter
import cn.belrafen.cinema.activity.main.fragment.self.presenter.SelfPresenterImpl
import cn.belrafen.cinema.activity.main.fragment.self.view.SelfPageView
import cn.belrafen.cinema.activity.renew.adapter.BottomAdapter
import cn.belrafen.cinema.advertise.playerAdvertise.AdPlayerCover
import cn.belrafen.cinema.advertise.playerAdvertise.AdUtils
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.StatusEntity
import cn.belrafen.cinema.entity.bookmovie.BookMovieRemindEntity
import cn.belrafen.cinema.entity.config.ActivityListEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.entity.renew.RenewBottomNavEntity
import cn.belrafen.cinema.entity.user.UserResult
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.player.cover.CloseFriendCover
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.pumpkin_log.index.FilmExperienceLogManager
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerGoodMovie
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManagerGoodsMovie
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.CustomViewModelFactory
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.PlayingAdManager
import cn.belrafen.cinema.utils.switchScreenDirection
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.getRectInParent
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.BottomLayout
import cn.belrafen.cinema.view.RenewActivityPagerView
import cn.belrafen.cinema.view.RenewDateInfoView
import cn.belrafen.cinema.view.WidgetAvatarView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.player.assist.ADSinglePlayerPlayerLibrary
import com.belrafen.base.player.subtitles.SubtitlesSignView
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.base.BaseEntity
import com.belrafen.vcinemalibrary.entity.ReceiveOpenLoverFriendsHall
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObserver
import com.belrafen.vcinemalibrary.pumpkin_network.NetBroadCastReceiver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SDCardHelper
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import com.belrafen.vcinemalibrary.utils.file.ConstantsFile
import com.belrafen.vcmessage.lib_message.entity.GetRemindNavigationListInfo

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Observable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Response

/**
 * 临时播放页，可播放预览和正片的
 */
class RenewFreeActivity : PumpkinBaseActivity(), SelfPageView, IFilmRootContext, View.OnClickListener,
    UnReadMessageNumObserver {

    /**
     * Starts at 0 and is written by getActivityList (ACTIVITY_LIST, also 0) or showFree
     * (NO_ACTIVITY, 2); with 0 every isFree() branch in the lifecycle callbacks is skipped.
     */
    var pageMode = 0
    var presenter: SelfPresenter? = null

    /**
     * True only once showFree has run, which is also when initFreeData assigns the player,
     * ViewModel and fragment that the guarded callers dereference.
     */
    private fun isFree(): Boolean {
        return pageMode == NO_ACTIVITY
    }

    /**
     * Sends one CLICK action log with fixed source and target page ids and no element map; onClick
     * calls it after opening the avatar web page.
     */
    private fun buriedAvatar() {
        val pageSource = HashMap<String, String>()
        pageSource["page_id"] = "P0100"
        val pageTarget = HashMap<String, String>()
        pageTarget["page_id"] = "P0538"
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0324",
                pageSource,
                pageTarget,
                null
            )
    }

    /**
     * Same single CLICK log as buriedAvatar but with its own action and target page ids; onClick
     * calls it after opening the message page.
     */
    private fun buriedStartH5() {
        val pageSource = HashMap<String, String>()
        pageSource["page_id"] = "P0100"
        var pageTarget = HashMap<String, String>()
        pageTarget["page_id"] = "P0260"
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0235",
                pageSource,
                pageTarget,
                null
            )
    }

    /**
     * Unlike the two loggers above, the target page map comes from the caller, and an element map
     * holding a fixed element id plus the given text and redirect URL is passed as the fifth
     * argument.
     */
    internal fun buriedNavBottom(
        targetPage: HashMap<String, String>,
        text: String,
        redirectUrl: String
    ) {
        // The source page id is fixed, so every bottom-nav click is logged as coming from the same
        // page.
        val pageSource = HashMap<String, String>()
        pageSource["page_id"] = "P0100"
        var elementInfo = HashMap<String, String>()
        elementInfo["element_id"] = "E0515"
        elementInfo["text"] = text
        elementInfo["redirect_url"] = redirectUrl

        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0745",
                pageSource,
                targetPage,
                elementInfo
            )
    }

    val ACTIVITY_ONE = 1 // 一个活动
    /**
     * isFree() compares pageMode against this value, and showFree is the one place in this class
     * that assigns it.
     */
    val NO_ACTIVITY = 2 // 没有活动
    val TAG = "RenewFreeActivityTag"
    /**
     * Created in initFreeData; onResume checks isInitialized before touching it because
     * activity-mode pages never create it.
     */
    internal lateinit var fecePlayerManager: IFPlayerManager
    /**
     * Added to flContainer by initFreeData and hidden or shown again by changedOrientation; the
     * player listener and back handling read it directly, so they assume free mode.
     */
    internal lateinit var fm: FilmExperienceFragment
    private lateinit var guideView: GuideView
    /**
     * Set only by endAdPlayComplete for completeType 0; once true, the credit-position check in
     * the progress branch stops pausing playback. Reset when a new playback starts.
     */
    private var isShowEndPlayTime: Boolean = false  // 是否真正展示完片尾广告
    /**
     * Ensures the credit-position pause and ad fire once per playback; the start branch of the
     * listener clears it.
     */
    private var isShowEndAdForEndPlayTime = false
    /**
     * Keeps vm.playComplete from firing twice for one playback when both the progress branch and
     * the completion branch reach the end.
     */
    private var isComplete = false
    /**
     * Seeded from nowNetType "0" in initFreeData and then flipped by nowNetIsMobile and
     * nowNetIsWifi; while true and the user has not agreed, progress ticks pause playback and
     * canResume refuses.
     */
    private var isMobile = false
    /**
     * Chooses, in the play-id observer, between running the start ad first and playing directly;
     * teenager mode forces it to false.
     */
    var isNeedPumpkinAd = false
    lateinit var vm: FilmCommonExperienceVM

    /**
     * Collects the calls enqueued by getActivityList and requestResourceData.
     */
    var callList: MutableList<Call<out BaseEntity>> = ArrayList()

    companion object {
        // Key under which adPlayerCover is added to and removed from the player manager.
        const val COVER_AD_PLAYER = "COVER_AD_PLAYER"
        // Companion flags are shared by every instance; onConfigurationChanged ignores orientation
        // changes while isJumpPayActivity is set.
        var isJumpPayActivity = false
        // When set, the next configuration change is consumed and the flag is cleared, so one
        // rotation caused by returning from payment does not swap fragments.
        var isPayActivityFinishMoment = false
    }

    /**
     * Created in initFreeData; onBuyMovieSuccess checks isInitialized before reading it.
     */
    private lateinit var freeRequestPlayCover: FreeRequestPlayCover

    /**
     * Connects the request-play cover to the activity and the fragment; onBuyMovieSuccess also
     * calls buyMovieSuccess and onPayComplete directly after an EventBus purchase message.
     */
    private val freeRequestListener = object : FreeRequestPlayCover.Listener {

        override fun backVerticalScreen() {
            onBackPressed()
        }

        // coverState.orientation true is the vertical layout here (changedOrientation(true) shows
        // the vertical fragment), so horizontal is its negation.
        override fun isHorizontal() = !vm.coverState.orientation

        override fun isDetailViewShow() = fm.isDetailViewShow()

        override fun buyMovieSuccess(item: FilmExperienceItem?) {
            fm.resetRenewBtnText()
        }

        // Removes the receiver that the request-play observer added under "request_play", so the
        // purchased film stops being blocked.
        override fun onPayComplete() {
            SinglePlayer.removeReceiverV2("request_play")
            fm.hideDetailBuyBtn() // 隐藏详情页 续费按钮

            val horFragment =
                supportFragmentManager.findFragmentByTag(FilmExperienceHorizontalFragment::class.java.simpleName)
            // A fragment found under the tag but of another type ends the method; a null result
            // passes this check and the safe call below does nothing.
            if (horFragment !is FilmExperienceHorizontalFragment?) return
            horFragment?.setCanShowRenew(true)
        }
    }

    /**
     * The menu item whose terminalCode equals this value is the one updateBottomUI selects, stores
     * the title of and points the guide at.
     */
    var experienceId: String = "810007"

    /**
     * Per-instance guard so the guide is scheduled at most once even though updateBottomUI can run
     * twice, for the cached and the fresh menu.
     */
    private var isShowGuide = false

    private val bottomAdapter by lazy {
        BottomAdapter(this) { }
    }

    /**
     * Holds per-playback state that the start branch resets; initFreeData adds it to the player
     * manager and onResume removes and re-adds it.
     */
    private val playerEventListener = object : SinglePlayerEventListener() {

        // Copied from the current series on each start but not read anywhere in this listener.
        var hasVipTag = false
        var curPlayId: String? = null
        // startTime and endTime are compared with currentPosition, which is in seconds, and
        // multiplied by 1000 before seeking.
        var startTime = 0L
        var endTime = 0L
        var historyInfo: FilmCommonExperienceVM.PlayHistoryInfo? = null
        var isSeeking = false
        // Snapshot of vm.curMovieId at start; progress ticks are ignored once the ViewModel has
        // moved to another movie.
        var curMovieId: String? = null
        var isMovieEnd = false

        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            super.onPlayerEvent(eventCode, bundle)

            when (eventCode) {

                -99019 -> {
                    // A missing bundle ends handling. The value is divided by 1000 below, e.g.
                    // 125400 becomes 125.
                    val position = bundle?.getInt("int_arg1") ?: return

                    // Drops ticks still arriving for the previous movie after a switch, so they
                    // cannot pause or seek the new one.
                    if (vm.curMovieId != curMovieId) return

                    val currentPosition = position / 1000L

                    // Only positive positions are saved, so a zero at the very start does not
                    // overwrite the stored resume point.
                    if (currentPosition > 0) historyInfo?.startPos = currentPosition

                    //播放真正影片的时候，当播放到片尾的时候，提示打开VIP的时候，要把视频暂停

                    val end_subtitles_start_position = PlayerManagerGoodsMovie.get().end_subtitles_start_position

                    // Example: credits start at 5400 and the tick is 5401 with the end ad not yet
                    // done, so playback pauses once. Every later tick returns here until
                    // endAdPlayComplete sets isShowEndPlayTime. A credit position of 0 or less
                    // disables the check.
                    if (end_subtitles_start_position > 0 && currentPosition >= end_subtitles_start_position && !isShowEndPlayTime) {
                        if (!isShowEndAdForEndPlayTime) {
                            // completeType 0 makes endAdPlayComplete resume playback instead of
                            // showing the VIP cover.
                            completeType = 0
                            fecePlayerManager.pausePlay()
                            if (AdUtils.getInstance().isHaveEndAd()) {
                                fm.hideCloseIv()
                                adPlayerCover?.showPlayCompleteAd()
                            }
                            isShowEndAdForEndPlayTime = true
                        }
                        return
                    }

                    // While the request-play cover is active, the preview-end, mobile and seek
                    // handling below is skipped.
                    if (vm.requestPlayControlObservable.value == true) return
                    // The preview window ends at endTime; e.g. with endTime 900 a tick at 900 or
                    // later counts as the end.
                    val canPause = currentPosition >= endTime

                    // On mobile data without consent, every tick pauses playback unless the
                    // ViewModel is in scan mode, which also makes canResume return false.
                    if (!vm.isScan() && isMobile && !vm.coverState.isAgreeMobile) {
                        getPlayManager().pausePlay()
                    }

                    // Pauses only when tryPausePlay reports state 3 outside scan mode, and only
                    // before this playback has been marked complete.
                    if (canPause) {
                        if (tryPausePlay()) {
                            if (!isComplete) {
                                getPlayManager().pausePlay()
                            }
                        }
                        // isMovieEnd makes playComplete fire once per crossing of endTime, and
                        // isComplete blocks it if the completion branch already fired.
                        if (!isMovieEnd) {
                            isMovieEnd = true
                            if (!isComplete) vm.playComplete(
                                curPlayId,
                                fm.isDetailViewShow()
                            )
                        }

                        isComplete = true

                    } else {
                        // Before endTime, a hidden VIP cover clears isMovieEnd, so seeking back
                        // and crossing endTime again reports completion again.
                        if (tryHideVipCover(isComplete)) isMovieEnd = false
                    }

                    // The result is stored so that one jump to the preview start does not trigger
                    // again while the seek is still in flight.
                    if (tryEndSeek(currentPosition, startTime, endTime, isSeeking)) isSeeking = true
                }

                -99018 -> {
                    // Start-of-playback branch: resets background timing and the record listener,
                    // then computes the preview window for the new item.
                    SinglePlayer.setUseTimerProxy(true)
                    clearBackgroundTime()
                    PlayRecordManagerGoodMovie.getInstance()
                        .setmAlertStartTimeTS("RenewFreeActivity_PLAYER_EVENT_ON_PREPARED")
                    PlayRecordManagerGoodMovie.getInstance().startListenPlayRecord()

                    val info = vm.currentPlayInfo
                    // Example: preview start 600, endPos 900 and total 7200 give endTime 900. An
                    // endPos of 300 (not after the start) falls back to 7200, and an endPos of
                    // 9000 is capped to 7200 by the min below.
                    startTime =
                        (vm.currentFilmItemObservable.value as FilmExperienceItem?)?.preview_start_time ?: 0L
                    val infoEnd = info?.endPos
                    endTime =
                        if (infoEnd != null && infoEnd > startTime) infoEnd else getPlayManager().getTotalTime()

                    endTime = kotlin.math.min(endTime, getPlayManager().getTotalTime())

                    curPlayId = vm.currentPlayMovieIdObservable.value as String?

                    historyInfo = vm.getPlayHistory((vm.currentFilmItemObservable.value as FilmExperienceItem?)?.movie_id)
                    curMovieId = vm.curMovieId
                    if (historyInfo?.playId == curPlayId) {
                        val historyStartTime = historyInfo?.startPos
                        historyStartTime?.let {
                            fecePlayerManager.seekTo(historyStartTime.toInt() * 1000)
                            isSeeking = true
                        }
                    }
                    hasVipTag = vm.seriesItem?.hasVipTag() ?: false
                    isComplete = false
                    // Stamping the current play id means a later start of the same id resumes from
                    // the position saved by the progress ticks.
                    historyInfo?.playId = curPlayId
                    isMovieEnd = false

                    vm.beforePlayNextPlayId = null
                    // The playing-ad timer and the end-ad flags are reset here because each start
                    // is a new playback.
                    startPlayingAdTimer()
                    isShowEndAdForEndPlayTime = false
                    isShowEndPlayTime = false
                }

                -99016 -> {
                    // Completion fallback: reports the end only when the progress branch has not
                    // already done so.
                    if (isComplete) return
                    vm.playComplete(curPlayId, fm.isDetailViewShow())
                    isComplete = true
                }

                -99014 -> {
                    // Clearing isSeeking lets tryEndSeek act again, and clearing isComplete lets a
                    // later end be reported.
                    isSeeking = false
                    isComplete = false
                    vm.beforePlayNextPlayId = null
                }

                -77003 -> {
                    // Only the exact error code below is handled: the current item is marked
                    // offline, and if the detail view is open the error page opens. resumeFree
                    // later closes the detail view for offline items.
                    if (bundle != null) {
                        val errorCode = bundle.getString("string_data")
                        if (errorCode != null) {
                            if (errorCode == "170101900008") {
                                val item = vm.currentFilmItemObservable.value as FilmExperienceItem?
                                item?.isOffLineMovie = true
                                if (fm.isDetailViewShow()) {
                                    IntentUtil.jumpToClassifyErrorActivity(this@RenewFreeActivity)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * First called with 1; when the response carries header isFromCache = "true", the menu is
     * drawn and requested again with 0, so the cached menu appears first and is then replaced. The
     * chain ends at the first response without that header.
     */
    private fun requestIconData(is_from_cache: Int) {
        getApiServiceInstance()
            .getNewOverdueDeviceMenu("10", is_from_cache)
            .enqueue(object : BaseRetrofitCallBack<RenewBottomNavEntity>() {
                override fun onSuccess(
                    call: Call<RenewBottomNavEntity>,
                    response: Response<RenewBottomNavEntity>,
                    entity: RenewBottomNavEntity
                ) {
                    updateBottomUI(entity)
                    if ("true" == response.headers().get("isFromCache")) {
                        requestIconData(0)
                    }
                }
            })
    }

    /**
     * A null or empty response leaves the current menu unchanged.
     */
    private fun updateBottomUI(t: RenewBottomNavEntity?) {
        if (t == null || t.content.isNullOrEmpty()) return
        var list = mutableListOf<RenewBottomNavEntity.ContentBean>()
        for (element in t.content!!) {
            // Membership entries are kept out of the tab list; if several arrive, the last one
            // ends up in lastElement.
            if (element.menuType == RenewBottomNavEntity.MEMBERSHIP) {
                lastElement = element
            } else {
                list.add(element)
            }
        }
        // 截取前四个
        list = if (list.size > 4) {
            // Example: 6 non-membership entries keep the first 4; 3 entries are kept as they are.
            list.subList(0, 4)
        } else {
            list
        }

        // run lets return@run skip the guide without leaving updateBottomUI.
        run {
            var selectedPosition = -1
            for ((index, element) in list.withIndex()) {
                if (element.terminalCode == experienceId) {
                    selectedPosition = index
                    SPUtils.getInstance().saveStringInMainThread(
                        "good_movie_title",
                        element.menuTitle
                    )
                    // 这里找到了目标页面
                    break
                }
            }

            bottomAdapter.setDataList(list)
            // Gap rule: 4 items use 27dp, 1 to 3 items use 39dp, and an empty list uses 0.
            bottomLayout.setHorizontalGap(
                if (list.isNotEmpty()) list.size.let { if (it >= 4) 27.dp2px2Int() else 39.dp2px2Int() } else 0)

            // No tab matching experienceId means there is nothing to point the guide at.
            if (selectedPosition == -1) {
                return@run
            }

            val value =
                SPUtils.getInstance().getBoolean("is_film_guide")
            // The stored is_film_guide flag is only read here; isShowGuide covers the case of a
            // second call on the same instance.
            if (value || isShowGuide) return


            isShowGuide = true
            // The 500 ms delay lets the adapter's child views be laid out before their position is
            // measured. If no child is found, the guide is not shown but the show event is still
            // reported.
            bottomLayout.postDelayed({
                val childView =
                    bottomLayout.getChildAt(selectedPosition)?.findViewById<View>(R.id.iv_label)
                if (childView != null) {
                    val container = findViewById<View>(R.id.viewContainer)
                    // The rectangle is relative to viewContainer, so the guide draws under the
                    // icon using its width, left edge and bottom edge.
                    val rect = childView.getRectInParent(container)
                    guideView.show(
                        childView.width,
                        rect.left,
                        rect.bottom,
                        "新频道“体验站”上线啦 \n来领取正片小样免费看好片",
                        R.drawable.icon_good_experience_guide
                    )
                }
                FilmExperienceLogManager.reportGuideShow()
            }, 500)
        }
        if (isDestroyed || isFinishing) {
            return
        }
    }

    // 0: 片尾字幕处展示的广告，1: 播放完成广告
    private var completeType = 0
    /**
     * Built in initFreeData, so it stays null on activity-mode pages and every use goes through a
     * safe call.
     */
    var adPlayerCover: AdPlayerCover? = null

    /**
     * 广告播放完成后的处理
     */
    internal fun endAdPlayComplete() {
        if (completeType == 0) {
            fecePlayerManager.resumePlay()
            isShowEndPlayTime = true
        } else if (completeType == 1) {
            vm.setVipCoverStatue(vm.curMovieId, true)
        }
    }

    override fun getPlayManager(): IFPlayerManager {
        return fecePlayerManager
    }

    override fun getInternationalUserDataSuccess(result: UserResult?) {
        handle(result)
    }

    override fun getUserData(result: UserResult?) {
        handle(result)
    }

    /**
     * Both presenter callbacks end here. The VIP state defaults to 3 when the content is missing,
     * and the content is copied into the shared user singletons before any navigation decision.
     */
    fun handle(result: UserResult?) {
        val content = result?.content
        var status = 3
        status = content?.user_vip_state ?: 3
        PumpkinGlobal.getInstance().vipStatus = status

        LoginUserManager.getInstance().userInfo = content
        UserInfoGlobal.getInstance().phone = content?.user_phone
        UserInfoGlobal.getInstance().userId = (content?.user_id ?: 0)
        UserInfoGlobal.getInstance().pumpkinSeedNum = (content?.user_seed_int ?: 0)
        PumpkinAppGlobal.getInstance().deleUserInfoInDataBase(content)

        val activityManager = ActivityManagerBelrafen
        val isRemoveDevice = activityManager.getTopAnyActivity() is RemoveDeviceActivity
        PkLog.d(
            "zmq_renew_debug",
            "---RenewFreeActivity   handle    result --->${isRemoveDevice}     activity_name  ：  ${activityManager.getTopAnyActivity()!!::class.java.simpleName}"
        )
        // The page stays open only when content is present with VIP state 3. Example: state 1
        // leaves for the main screen, and so does a null content.
        if ((content != null && content.user_vip_state == 3))
            return
        // No navigation happens while the device-removal page is on top.
        if (activityManager.getTopAnyActivity() is RemoveDeviceActivity) return
        IntentUtil.jumpMainActivityClearTop(this, false, 1)
        finish()

    }

    /**
     * 更新未读消息数量
     */
    override fun updateUnReadMsg(unReadMsgNum: Int, unReadMsgNumText: String) {
        // Zero or a negative count hides the badge; the text is taken as given by the caller.
        tv_image_num.visibility = if (unReadMsgNum <= 0) View.GONE else View.VISIBLE
        tv_image_num.text = unReadMsgNumText
    }


    /**
     * 活动展示ID
     */
    var ACTIVITY_LIST = 0
        private set
    /**
     * Set by onPause when it pauses a playing film; resumeFree clears it and resumes only on
     * Wi-Fi.
     */
    var isHavePause = false  // 判断是否存在暂停 用于恢复的时候

    /**
     * 创建
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: the layout must be set before initRenewView binds views, and
        // initRenewView must run before initData writes to them. requestIconData is asynchronous
        // and draws into bottomLayout only when its response arrives.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.renew_free_activity)
        presenter = SelfPresenterImpl(this)
        requestIconData(1)

        initRenewView()
        initData()
    }

    /**
     * 初始化View
     */
    private fun initRenewView() {
        // 用户头像
        img_user_header = findViewById(R.id.img_user_header)
        // 用户名
        tv_user_name = findViewById(R.id.tv_user_name)

        tv_image_num = findViewById(R.id.tv_image_num)
        lavWithdraw = findViewById(R.id.lav_withdraw)
        // 活动
        renew_activity_pager_view = findViewById(R.id.renew_activity_pager_view)
        renew_date_info_view = findViewById(R.id.renew_date_info_view)

        activityLayout = findViewById(R.id.RenewActivity_activity)
        ivMovieCover = findViewById(R.id.RenewActivity_iv_movie_cover)
        tvMovieLabel = findViewById(R.id.RenewActivity_tv_movie_label)
        tvMovieName = findViewById(R.id.RenewActivity_tv_movie_name)
        tvMovieCategory = findViewById(R.id.RenewActivity_tv_movie_category)
        tvMovieOnlineStatus = findViewById(R.id.RenewActivity_tv_movie_online_status)
        bottomLayout = findViewById(R.id.RenewActivity_bl)
        //续费页面添加消息
        rl_message_remind = findViewById(R.id.rl_message_remind)
        bottomLayout.setListAdapter(bottomAdapter)

        guideView = findViewById(R.id.viewGuide)
        guideView.onSafeClick {
            FilmExperienceLogManager.reportClickKnow()
        }

        img_user_header.setOnClickListener(this)
        rl_message_remind.setOnClickListener(this)

        // The withdraw link needs a connection and a stored H5 URL; either missing shows a toast
        // and the click stops before logging.
        lavWithdraw.setOnClickListener {
            val path = SPUtils.getInstance().getString("H5_URL_WITHDRAW")

            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtil.showToast(R.string.net_error)
                return@setOnClickListener
            } else if (TextUtils.isEmpty(path)) {
                ToastUtil.showToast("请检查网络")
                return@setOnClickListener
            }

            VCLogGlobal.getInstance()
                .setActionLog(
                    "CLICK",
                    "C0266",
                    PageManager.P0100(),
                    PageManager.P0025()
                )

            IntentUtil.jumpWebView(this, path)
        }
    }

    /**
     * 更新数据
     */
    private fun initData() {
        showProgressDialog()
        val userInfo = LoginUserManager.getInstance().userInfo ?: return
        renew_date_info_view.dealData(userInfo)
        tv_user_name.text = userInfo.user_nickname
        val userGender = userInfo.user_gender
        img_user_header.handleGender(userGender)
        val userPhoto = userInfo.user_photo
        img_user_header.loadAvatar(userPhoto, null)
        img_user_header.loadWidget(userInfo.widgetUrl, null)

        // Animation state depends only on this request and is independent of the wish-remind
        // result.
        getWithdrawStatus()
        //用户许愿提醒
        getApiServiceInstance().getUserWishRemind("overdue")
            .enqueue(object : BaseRetrofitCallBack<BookMovieRemindEntity>() {
                override fun onSuccess(
                    call: Call<BookMovieRemindEntity>,
                    response: Response<BookMovieRemindEntity>,
                    entity: BookMovieRemindEntity
                ) {
                    // This path leaves pageMode at 0, so the free player is never built when a
                    // reminder is shown.
                    if (entity.remind_status && entity.booking_movie_list != null && entity.booking_movie_list.size > 0) {
                        dismissProgressDialog()
                        renew_date_info_view.setVisibility(View.VISIBLE)
                        //更新右边布局
                        val wantSeeBean = ActivityListEntity.ContentBean.GroupListBean()
                        val bookingMovie =
                            entity.booking_movie_list[0] as BookMovieRemindEntity.BookingMovie
                        wantSeeBean.vertical_img = bookingMovie.movie_vertical_pic
                        wantSeeBean.terminal_code = "1"
                        wantSeeBean.resource_value = JSON.toJSONString(Movie(bookingMovie.movie_id))
                        wantSeeBean.isWantMovie = true
                        val list: MutableList<ActivityListEntity.ContentBean.GroupListBean> =
                            java.util.ArrayList()
                        list.add(wantSeeBean)
                        renew_activity_pager_view.updateList(list)
                        //更新右边下面布局
                        val wantSeeLeftBean = ActivityListEntity.ContentBean.GroupListBean()
                        val movie_image_url_array: MutableList<String> = java.util.ArrayList()
                        movie_image_url_array.add(bookingMovie.movie_horizontal_pic_str)
                        wantSeeLeftBean.movie_image_url_array = movie_image_url_array
                        wantSeeLeftBean.movie_name = bookingMovie.movie_name
                        wantSeeLeftBean.movie_category = bookingMovie.movie_category
                        wantSeeLeftBean.activity_desc_str = "现已上线"
                        wantSeeLeftBean.movie_id = bookingMovie.movie_id
                        wantSeeLeftBean.terminal_code = "1"
                        wantSeeLeftBean.resource_value =
                            JSON.toJSONString(Movie(bookingMovie.movie_id))
                        wantSeeLeftBean.isWantMovie = true
                        setRightAndBottomView(wantSeeLeftBean)
                    } else {
                        getActivityList()
                    }
                }
            })
    }

    /**
     * Runs once, from showFree. vm must exist before initObserver, and the fragment is added after
     * the observers are in place. The listener and subtitle callback are attached last.
     */
    private fun initFreeData() {

        EventBus.getDefault().register(this) //注册Event
        registerNetReceiver()

        if (ModeManager.getInstance().isTeenagerMode) {
            isNeedPumpkinAd = false
        }

        // The shared player's container is painted black here; onPause paints it transparent again
        // when the activity finishes.
        SinglePlayer.get().releasePointer("")
        SinglePlayer.get().mRelationAssist.superContainer
            .setBackgroundColor(resources.getColor(R.color.black))

        adPlayerCover = AdPlayerCover(this).apply {
            isGoodMovie = true
        }
        // nowNetType "0" is what this class treats as mobile data, matching resumeFree.
        isMobile = PumpkinNetObserved.getInstance().nowNetType == "0"
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // 创建FecePlayer
        fecePlayerManager = FecePlayerFactory.createFactory(
            this,
            lifecycle
        )

        // Decides whether the manager may resume playback. Example: a series preview with a VIP
        // tag on Wi-Fi, not scanning, falls through to false.
        fecePlayerManager.setPauseAndResumeHook(object :
            FecePlayerManager.PauseAndResultHook {
            override fun canResume(): Boolean {
                return when {
                    // The order of the branches matters: scan mode wins over everything, and
                    // mobile data without consent wins over the movie and tag checks.
                    vm.isScan() -> true
                    isMobile && !vm.coverState.isAgreeMobile -> false
                    vm.curIsMovie() -> true
                    vm.currentSeriesObservable.value?.hasVipTag() == false -> true
                    else -> false
                }
            }

            override fun canPause(): Boolean = true
        })

        // Created before the observers because the request-play observer hands it to SinglePlayer.
        freeRequestPlayCover = FreeRequestPlayCover(this, freeRequestListener)

        vm = ViewModelProvider(this, CustomViewModelFactory.getInstance()).get(
            FilmCommonExperienceVM::class.java
        )
        initObserver()
        initView()

        // The fragment receives this activity; changedOrientation later hides or shows it by
        // reference.
        fm = FilmExperienceFragment(this)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.flContainer, fm, FilmExperienceFragment::class.java.simpleName)
            .commit()

        // Attached after the fragment transaction is committed; onResume re-attaches it on every
        // resume.
        fecePlayerManager.addEventListener(playerEventListener)

        lifecycleScope.launchWhenResumed {
        }

        // Set on a shared manager, so onDestroy sets it back to null in free mode.
        PlayerManagerGoodsMovie.get().subTitleCallBack = object : PlayerManagerGoodsMovie.SubTitleCallBack {
            override fun onDefaultSubTitleLoadSuccess(
                switch_subtitle: Int,
                subtitleList: List<MovieUrlResult.SubtitleUrlListDTO>
            ) {
                PkLog.d(
                    "PlayerManagerGoodsMovieTag",
                    "---onDefaultSubTitleLoadSuccess--->"
                )
                setDefaultSubTitle(subtitleList)
            }

            override fun onSubTitleLoadSuccess(subtitleList: MovieUrlResult.SubtitleUrlListDTO?) {
                PkLog.d(
                    "PlayerManagerGoodsMovieTag",
                    "---onSubTitleLoadSuccess--->"
                )

                setSubTitle(subtitleList)
            }
        }
    }

    /**
     * 适配刘海屏
     */
    private fun initView() {
        val view = findViewById<View>(R.id.flContainer)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        view.requestLayout()
    }

    /**
     * For each entry with defaultStatus 1, the file name is the last URL segment before "?", e.g.
     * ".../sub/a.srt?t=1" gives "a.srt" under the sandbox folder. Unlike setSubTitle, no existence
     * check is made, and with several defaults the last one wins.
     */
    private fun setDefaultSubTitle(subtitleList: List<MovieUrlResult.SubtitleUrlListDTO>) {
        var filePath: String = ConstantsFile.PATH_SANDBOX_FILE + File.separator
        // 转换文字、文字大小、文字颜色、上边距
        subtitleList.forEach { subtitle ->
            if (subtitle.defaultStatus == 1) {

                val split: Array<String> = subtitle.subtitleUrl.split("/").toTypedArray()
                SinglePlayer.get().setSrtFilePath(filePath + split[split.size - 1].split("?")
                    .toTypedArray()[0])
                // Text size 18sp, top and bottom padding 23dp, applied each time a default entry
                // is found.
                val setter = SubtitlesSignView.StyleSetter()
                setter.textSize = AppUtil.sp2px(this, 18f)
                setter.textColor = resources.getColor(R.color.color_efefef)
                setter.topPadding = AppUtil.dp2px(this, 23f)
                setter.bottomPadding = AppUtil.dp2px(this, 23f)
                SinglePlayer.get().setSubtitlesStyle(setter)
            }

        }
    }

    /**
     * 加载字幕
     */
    private fun setSubTitle(subtitleList: MovieUrlResult.SubtitleUrlListDTO?) {
        // Uses the same last-segment naming as setDefaultSubTitle, but sets the path only when the
        // file already exists; a null entry or URL does nothing.
        var filePath: String = ConstantsFile.PATH_SANDBOX_FILE + File.separator

        if (subtitleList?.subtitleUrl != null) {
            val split: Array<String> = subtitleList.subtitleUrl!!.split("/").toTypedArray()
            if (split != null) {
                val isFileExist =
                    SDCardHelper.isFileExist(filePath + split[split.size - 1].split("?")
                        .toTypedArray()[0])
                if (isFileExist) {
                    SinglePlayer.get().setSrtFilePath(filePath + split[split.size - 1].split("?")
                        .toTypedArray()[0])
                }
            }
        }
    }

    /**
     * 观察者
     */
    private fun initObserver() {
        // true with an item not yet exchanged (exchange_status_int other than 1) shows the
        // request-play cover; any other case removes it. onBuyMovieSuccess sets the value to 1 so
        // the cover is not added again.
        vm.requestPlayControlObservable.observe(this) {
            if (it && (vm.currentFilmItemObservable.value as FilmExperienceItem?)?.movie_goods_Info?.exchange_status_int != 1) {
                freeRequestPlayCover.setData(vm.currentFilmItemObservable.value as FilmExperienceItem?)
                SinglePlayer.addReceiver("request_play", freeRequestPlayCover)
            } else {
                SinglePlayer.removeReceiverV2("request_play")
            }
        }

        // false (horizontal here) clears both pay flags before the screen turns, so the resulting
        // onConfigurationChanged is not ignored.
        vm.orientationObservable.observe(this) {
            PkLog.d(TAG, "---横竖屏切换--->")
            if (!it) {
                isJumpPayActivity = false
                isPayActivityFinishMoment = false
            }
            this.switchScreenDirection(it)
        }

        vm.currentPlayMovieIdObservable.observe(this) { playId ->
            freeRequestPlayCover.changeAndReset()
            // Each new play id resets the request-play cover, turns subtitles off so the previous
            // file is not shown, and clears the ad cover's pause flag before choosing the start
            // path.
            PkLog.d(TAG, "---id更新，起播--->$playId")
            PkLog.d("film_play", "播放 $playId")

            //切换selection的时候，把之前的字幕清空，要不然就回出现问题
            SinglePlayer.get().setSubtitlesOpenStatus(false)
            adPlayerCover?.isNeedPause = false

            // With the pumpkin ad enabled and no request-play cover, play(playId) is not called
            // here. The start ad runs first, and RenewAdPlayerListener plays playId when it ends or
            // is skipped. Otherwise the ad cover is removed and playId plays directly.
            if (isNeedPumpkinAd && vm.requestPlayControlObservable.value != true) {
                fm.hideCloseIv()
                fm.setSoundShowStatus(false)
                adPlayerCover?.isNeedPause = true
                fecePlayerManager.removeCover("test", true)
                // The listener is replaced on every play id change.
                adPlayerCover?.listener = RenewAdPlayerListener(this, playId)
                // The cover is added under COVER_AD_PLAYER so that the direct-play branch can
                // remove it by the same key.
                fecePlayerManager.addCover(
                    COVER_AD_PLAYER,
                    adPlayerCover!!
                )
                adPlayerCover?.showStartAd()
            } else {
                // The history of the previous item is written before the new id starts playing.
                PlayRecordManagerGoodMovie.getInstance().updateHistory()
                fm.showDetailCloseIv()
                fecePlayerManager.removeCover(COVER_AD_PLAYER)
                fecePlayerManager.play(playId)
            }
        }

        vm.replayObservable.observe(this) {
            PkLog.d(TAG, "---重新播放--->$it")
            PlayRecordManagerGoodMovie.getInstance().setmAlertStartTimeTS("replayObservable")
            PlayRecordManagerGoodMovie.getInstance().startListenPlayRecord()
            // isComplete is cleared so the next end of this replay is reported again.
            fecePlayerManager.replay()
            isComplete = false
        }


        // Only true values act: playback pauses, any ad is hidden and the playing-ad timer stops,
        // so no ad pops up over the cover.
        vm.showVipCoverObservable.observe(this) {
            PkLog.d(TAG, "---显示vip提示蒙层--->$it")
            if (!it) return@observe
            getPlayManager().pausePlay()
            adPlayerCover?.hideAd()
            PlayingAdManager.getInstance().stopCaculate()

        }

        vm.showPlayCompleteAd.observe(this) {
            PkLog.d(TAG, "---展示播放完成广告--->$it")
            // Makes endAdPlayComplete switch the VIP cover on instead of resuming after this ad.
            completeType = 1
            fm.hideCloseIv()
            adPlayerCover?.showPlayCompleteAd()

        }

        vm.emptyViewShowObserver.observe(this) {
            PkLog.d(TAG, "---缺省图展示--->$it")
        }

        // false hides the bottom menu and shows the ad back button. true resumes from player
        // states 3 or 4, replays from state 6, and shows the menu again unless the screen is
        // landscape.
        vm.scanPlayObservable.observe(this) {
            PkLog.d(TAG, "---是否是预览状态--->$it")
            if (!it) {
                adPlayerCover?.showBackButton(true)
                bottomLayout.visibility = View.GONE
            } else {
                if (fecePlayerManager.getState() == 4 || fecePlayerManager.getState() == 3) {
                    fecePlayerManager.resumePlay()
                }
                if (fecePlayerManager.getState() == 6) {
                    fecePlayerManager.replay()
                }
                adPlayerCover?.showBackButton(false)
                if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    bottomLayout.visibility = View.VISIBLE
                }
            }

        }

        // A device volume of 0 or less forces sound off whatever the requested state is.
        vm.soundControlObservable.observe(this) {
            val audioInfoRepository =
                PumpkinApplication.getInstance().applicationViewModel.audioInfoRepository
            if (audioInfoRepository.currentMusicVolume() <= 0) {
                fecePlayerManager.changeSoundState(false)
            } else {
                fecePlayerManager.changeSoundState(it)
            }
        }

        vm.currentSeriesObservable.observe(this) {
            PkLog.d(TAG, "---当前ui上选中的剧集--->$it")
            vm.changeStagePhoto(it?.stage_photo)
        }
    }


    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }


    /**
     * Removes any earlier "close_friend" receiver first, so SinglePlayer holds at most one such
     * cover from this method; the finish callback is wrapped before the data is set.
     */
    fun addFriendCover(
        entity: ReceiveOpenLoverFriendsHall?,
        onNotificationFinish: CloseFriendCover.OnNotificationFinish?
    ) {

        SinglePlayer.removeReceiver("close_friend", false)

        LoverLogManager.reportNewPlayerJumpToLoverFriends()
        val cover = CloseFriendCover(this)
        SinglePlayer.addReceiver("close_friend", cover)
        cover.setOnNotificationFinish(FriendCoverCloseListener(onNotificationFinish))
        cover.setData(entity)
    }

    /**
     * Called at each playback start, so background time from an earlier film is not added to the
     * new record.
     */
    private fun clearBackgroundTime() {
        mIntoBacgroundStartTS = 0L
        mIntoBackgroundTime = 0L
        PlayRecordManagerGoodMovie.getInstance().setmBackgroundTotalTime(0L)
    }


    /**
     * 发起网络请求获取活动信息
     */
    private fun getActivityList() {

        val teemMode = SharedUtils.getTeenagerModelApiText()
        val type =
            if (teemMode == "teen_mode") "teenager" else teemMode

        showProgressDialog()
        val activityCall = getApiServiceInstance().getActivity("pay_page", type, "", 0)
        activityCall.enqueue(
            object : BaseRetrofitCallBack<ActivityListEntity>() {
                // A failed request switches to free mode rather than retrying.
                override fun onFailure(call: Call<ActivityListEntity>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    dismissProgressDialog()
                    showFree()
                }

                override fun onSuccess(
                    call: Call<ActivityListEntity>,
                    response: Response<ActivityListEntity>,
                    entity: ActivityListEntity
                ) {
                    // Missing content and an empty group list both fall through to the
                    // overdue-user request; only a non-empty list switches to activity mode.
                    if (entity?.content == null || entity.content.group_list == null) {
                        requestResourceData()
                        return
                    }
                    if (entity.content.group_list.size > 0) {
                        dismissProgressDialog()
                        renew_date_info_view.visibility = View.VISIBLE
                        pageMode = ACTIVITY_LIST //全部
                        showActivity()
                        val groupList = entity.content.group_list
                        renew_activity_pager_view.updateList(groupList)
                    } else {
                        requestResourceData()//查询是否是更新的数据
                    }
                }
            }
        )
        this.callList.add(activityCall)

    }

    /**
     * 获取过期用户的活动数据
     */
    private fun requestResourceData() {
        val userId = UserInfoGlobal.getInstance().userId
        val teenMode = SharedUtils.getTeenagerModelApiText()
        val type = if (teenMode == "teen_mode") "teenager" else teenMode

        val overDueCall = getApiServiceInstance().getActivityForOverDue(userId, type, 0)
        overDueCall.enqueue(object : BaseRetrofitCallBack<ActivityListEntity>() {
            override fun onFailure(call: Call<ActivityListEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)
                dismissProgressDialog()
                showFree()
                if (isFinishing || isDestroyed) {
                    return
                }
            }

            override fun onSuccess(
                call: Call<ActivityListEntity>,
                response: Response<ActivityListEntity>,
                entity: ActivityListEntity
            ) {
                dismissProgressDialog()
                if (entity?.content == null || entity.content.group_list == null || entity.content.group_list.size <= 0) {
                    showFree()
                    return
                }
                renew_date_info_view.visibility = View.VISIBLE
                val groupList = entity.content.group_list
                updateActivityUI(groupList.first())
            }
        })
        this.callList.add(overDueCall)
    }


    /**
     * pageMode is set before initFreeData, so isFree() is already true by the time lifecycle
     * callbacks run again. Nothing happens if the activity is finishing or destroyed.
     */
    private fun showFree() {
        if (isFinishing || isDestroyed) return
        pageMode = NO_ACTIVITY
        renew_date_info_view.visibility = View.GONE
        initFreeData()
    }

    /**
     * 显示活动
     */
    private fun showActivity() {
        renew_date_info_view.visibility = View.VISIBLE
        renew_activity_pager_view.visibility = View.VISIBLE
        activityLayout.visibility = View.GONE
    }

    /**
     * A group fills both the card and the pager as a one-item list and marks both as needing user
     * data; null hides the card with INVISIBLE, which keeps its space.
     */
    private fun updateActivityUI(groupBean: ActivityListEntity.ContentBean.GroupListBean?) {
        if (groupBean != null) {
            isRequestUser = true
            renew_activity_pager_view.isRequestUser = true
            setRightAndBottomView(groupBean)
            val list: MutableList<ActivityListEntity.ContentBean.GroupListBean> = ArrayList()
            list.add(groupBean)
            renew_activity_pager_view.updateList(list)
        } else {
            activityLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs only when a playing ad is configured and the request-play cover is off. On each timer
     * callback, playback pauses for the ad unless ad content is already showing or the player
     * state is 4.
     */
    private fun startPlayingAdTimer() {
        if (!AdUtils.getInstance().isHavePlayingtAd()) return
        if (vm.requestPlayControlObservable.value == true) return
        PlayingAdManager.getInstance().startCaculate {
            if (adPlayerCover != null) {
                if (!adPlayerCover!!.isShowContent && SinglePlayer.get().state != 4) {
                    fecePlayerManager.pausePlay()
                    adPlayerCover?.ad_postion = "PUMPKIN_PAUSE_ADVERTISER"
                    adPlayerCover!!.showPlayingAd()
                } else {
                    PkLog.d("pumpkin_log_for_debug_user", "---有广告正在展示--->")
                }
            }
        }
    }

    /**
     * 未到预览开始位置时跳到开始位置
     */
    private fun tryEndSeek(time: Long, startTime: Long, endTime: Long, isSeeking: Boolean): Boolean {
        if (vm.startTimeCache.first == vm.curMovieId && vm.startTimeCache.second
            && time < startTime - 5 && time < endTime && !isSeeking
        ) {
            vm.startTimeCache = Pair(vm.curMovieId, false)
            fecePlayerManager.seekTo(startTime.toInt() * 1000)
            return true
        }
        return false
    }

    /**
     * Before completion, a series without a VIP tag (or with no series) always hides the cover.
     * Otherwise it is hidden only in player state 3. Returns whether hideVipCover was called.
     */
    private fun tryHideVipCover(isComplete: Boolean): Boolean {
        if (!isComplete && vm.currentSeriesObservable.value?.hasVipTag() != true) {
            vm.hideVipCover()
            return true
        }
        if (getPlayManager().getState() != 3) return false
        vm.hideVipCover()
        return true
    }

    /**
     * True only outside scan mode while the manager reports state 3.
     */
    private fun tryPausePlay(): Boolean {
        return !vm.isScan() && fecePlayerManager.getState() == 3
    }

    /**
     * Right-side card views bound in initRenewView and filled by setRightAndBottomView.
     */
    lateinit var activityLayout: ConstraintLayout
    lateinit var ivMovieCover: ImageView
    lateinit var tvMovieLabel: TextView
    lateinit var tvMovieName: TextView
    lateinit var tvMovieCategory: TextView
    lateinit var tvMovieOnlineStatus: TextView

    /**
     * Receives bottomAdapter in initRenewView; updateBottomUI sets its gap and reads its children
     * for the guide.
     */
    lateinit var bottomLayout: BottomLayout

    /**
     * Holds the membership menu entry that updateBottomUI keeps out of the tab list.
     */
    var lastElement: RenewBottomNavEntity.ContentBean? = null

    /**
     * 改变右侧布局数据
     */
    @SuppressLint("CheckResult")
    private fun setRightAndBottomView(data: ActivityListEntity.ContentBean.GroupListBean) {
        activityLayout.visibility = View.VISIBLE
        if (data.isWantMovie) { //点击进入用户想看和续费
            activityLayout.setOnClickListener {

                PumpkinLogManager().renewClickWantMovieToDetail(data.movie_id)


                CodeJumpUtils.jumpActivity(data.terminal_code, data.resource_value)
            }
        }
        // The image URL's width and height placeholders become 640 and 360 before loading.
        if (data.movie_image_url_array?.isNullOrEmpty() == false) {
            Glide.with(this)
                .asBitmap()
                .load(
                    data.movie_image_url_array.first()
                        .replace("<width>", "640").replace("<height>", "360")
                )
                .into(object : CustomTarget<Bitmap>() {

                    var bitmap: Bitmap? = null

                    override fun onLoadCleared(placeholder: Drawable?) {
                        bitmap = null
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        bitmap = resource
                        if (isDestroyed && isFinishing && (resource.width == 0 || resource.height == 0)) {
                            return
                        }
                        // Height follows the image's own ratio, e.g. a 640x360 image in a 472 px
                        // slot gives 265 px.
                        val ratio = resource.width.toFloat() / resource.height
                        val imageWidth = (resources.displayMetrics.widthPixels * 0.4373f).toInt()

                        val params = ivMovieCover.layoutParams
                        params.width = imageWidth
                        params.height = (imageWidth / ratio).toInt()

                        // The copy uses ARGB_4444 and a clip path whose radii array rounds only
                        // the top-left corner by 5dp, since the pairs run top-left, top-right,
                        // bottom-right, bottom-left.
                        val imageBitmap =
                            Bitmap.createBitmap(
                                resource.width,
                                resource.height,
                                Bitmap.Config.ARGB_4444
                            )

                        val canvas = Canvas(imageBitmap)

                        val rectF = RectF(
                            0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()
                        )

                        val path = Path()
                        path.addRoundRect(
                            rectF,
                            floatArrayOf(
                                5f.getDp2Float(),
                                5f.getDp2Float(),
                                0f,
                                0f,
                                0f,
                                0f,
                                0f,
                                0f
                            ),
                            Path.Direction.CCW
                        )
                        canvas.clipPath(path)

                        canvas.drawBitmap(resource, 0f, 0f, null)

                        ivMovieCover.setImageBitmap(imageBitmap)
                    }
                })

        } else {
            // Without an image the slot keeps a 16:9 box, e.g. 472 px wide gives 265 px high.
            val imageWidth = (resources.displayMetrics.widthPixels * 0.4373f).toInt()
            val params = ivMovieCover.layoutParams
            params.width = imageWidth
            params.height = (imageWidth / (16f / 9f)).toInt()
        }

        // Label comes from due_page_movie_type: UPDATE and DAILY have their own texts, and any
        // other value or null gets the default.
        when (data.due_page_movie_type) {
            "UPDATE" -> {
                tvMovieLabel.text = "精彩继续"

            }
            "DAILY" -> {
                tvMovieLabel.text = "大家都在看"

            }
            else -> {
                tvMovieLabel.text = "有求必应"
            }
        }

        tvMovieName.text = data.movie_name
        tvMovieCategory.text = data.movie_category
        tvMovieOnlineStatus.text = data.activity_desc_str
    }

    /**
     * Does nothing while the player state is 6. Otherwise background time is added up: start
     * 10000, now 25000 and a previous total of 3000 give 18000. A start stamp of 0 resets the
     * total to 0.
     */
    private fun pageResume() {
        if (SinglePlayer.state == 6) return

        PkLog.d("zmq_debug", "---pageResume--->")
        val intoBackgroundTs: Long = System.currentTimeMillis()
        if (mIntoBacgroundStartTS == 0L) {
            mIntoBackgroundTime = 0L
        } else {
            mIntoBackgroundTime += intoBackgroundTs - mIntoBacgroundStartTS
        }
        // The total is handed to the record manager before listening restarts, and then the film
        // resumes.
        PlayRecordManagerGoodMovie.getInstance().setmBackgroundTotalTime(mIntoBackgroundTime)
        PlayRecordManagerGoodMovie.getInstance().startListenPlayRecord()
        fecePlayerManager.resumePlay()
    }

    /**
     * 获取未读消息条数
     */
    private fun getMessageNum() {
        try {
            getApiServiceInstance().getRedDotNumber(NetLibrary.getUserId(), "APH")
                .enqueue(object : BaseRetrofitCallBack<GetRemindNavigationListInfo>() {
                    override fun onSuccess(
                        call: Call<GetRemindNavigationListInfo>,
                        response: Response<GetRemindNavigationListInfo>,
                        entity: GetRemindNavigationListInfo
                    ) {
                        try {
                            val totalNum = entity.total_num
                            if (totalNum <= 0) {
                                tv_image_num.visibility = View.GONE
                            } else {
                                tv_image_num.visibility = View.VISIBLE
                                if (totalNum > 99) {
                                    tv_image_num.text = "99+"
                                } else {
                                    tv_image_num.text = totalNum.toString()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set by updateActivityUI when an overdue-user group is shown.
     */
    var isRequestUser = false

    /**点击事件*/
    override fun onClick(v: View?) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            when (v?.id) {
                R.id.img_user_header -> {
                    val activityUrl = SPUtils.getInstance().getString("RENEW_DETAIN_ACTIVITY")
                    IntentUtil.jumpWebView(this, activityUrl)
                    buriedAvatar()
                }
                R.id.rl_message_remind -> {
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        IntentUtil.jumpMessageActivity(this)
                        buriedStartH5()
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    }
                }
            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: MessageEvent) {
        val message = event.message
        if (message == "FREE_WX_PAY_SUCCESS") {
            freeRequestPlayCover.onPaySuccess()
        } else if (message == "msg_renew_buy_movie_success") {
            val movieId = event.`object` as? String
            if (movieId.isNullOrEmpty().not()) onBuyMovieSuccess(movieId!!)
        }
    }

    /**
     * Needs the fragment attached and its list non-empty. If the open request-play cover shows the
     * purchased film, it is told first. The item is then marked exchanged so the request-play
     * observer will not add the cover again, and the listener resets the renew text and removes
     * the cover. A film not in the list skips the marking but still runs both listener calls.
     */
    private fun onBuyMovieSuccess(movieId: String) {
        if (!fm.isAdded) return
        if (fm.filmAdapter.data.isNullOrEmpty()) return
        val item = fm.filmAdapter.data.firstOrNull { it.movie_id == movieId }

        if (::freeRequestPlayCover.isInitialized) {
            val filmExperienceItem = freeRequestPlayCover.filmExperienceItem

            if (filmExperienceItem != null) {
                if (filmExperienceItem.movie_id == movieId) { // 当前弹窗展示的是刚刚支付过的电影
                    freeRequestPlayCover.onPaySuccess()
                }
            }
        }

        item?.movie_goods_Info?.exchange_status_int = 1
        freeRequestListener.buyMovieSuccess(item)
        freeRequestListener.onPayComplete()
    }

    override fun onBackPressedClicked() {
        onBackPressed()
    }

    /**
     * In free mode, a horizontal screen returns to vertical only when the visible fragment accepts
     * back. On a vertical screen a fragment that does not consume back hands it to MainActivity if
     * one exists, otherwise to the default handling. Activity mode always hands back to
     * MainActivity or the default.
     */
    override fun onBackPressed() {
        if (isFree()) {
            if (!vm.coverState.orientation) {
                if (canBack()) {
                    FilmExperienceActivity.isPayActivityFinishMoment = false
                    FilmExperienceActivity.isJumpPayActivity = false
                    vm.coverState.orientation = true
                }
            } else {
                if (!canBack()) {
                    if (PumpkinApplication.getInstance().hasMainActivity()) {
                        PumpkinApplication.getInstance().getActivity("MainActivity")
                            ?.let {
                                (it as MainActivity).onBackPressed()
                            }
                    } else {
                        super.onBackPressed()
                    }
                }
            }
        } else {
            if (PumpkinApplication.getInstance().hasMainActivity()) {
                PumpkinApplication.getInstance().getActivity("MainActivity")
                    ?.let {
                        (it as MainActivity).onBackPressed()
                    }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun isNeedListenerQuickClick(): Boolean {
        return true
    }


    /**
     * Runs on every resume in both modes. The user request started here ends in handle(), which
     * may close this page.
     */
    private fun resumeRenew() {
        //刷新未读消息数量
        getMessageNum()

        val userInfo = LoginUserManager.getInstance().userInfo ?: return
        tv_user_name.text = userInfo.user_nickname
        val userPhoto = userInfo.user_photo
        img_user_header.loadAvatar(userPhoto, null)

        img_user_header.loadWidget(userInfo.widgetUrl, null)
        val userGender = userInfo.user_gender
        img_user_header.handleGender(userGender)

        // The splash VIP status is written as 3 before the fresh user data arrives.
        PumpkinAppGlobal.getInstance()
            .setUserVipStatusForSplash(3, "RenewActivity")


        if (PumpkinGlobal.getInstance().isOverseas) {
            presenter?.getInternationalUserData()
        } else {
            presenter?.getUserData()
        }

        ModuleJumpManager.dealModuleJumpInfo(this, "renewActivity onResume")
    }

    override fun submitTvLoginSuccess() {
        // RenewActivity 不要做的
    }


    /**
     * Offline items close the detail view. A paused ad (ad player state 4) resumes with its
     * countdown and nothing else happens. On mobile the ViewModel-facing flag is updated. On Wi-Fi
     * a film paused by onPause resumes and the flag is cleared.
     */
    private fun resumeFree() {
        if ((vm.currentFilmItemObservable.value as FilmExperienceItem?)?.isOffLineMovie == true) {
            if (fm.isDetailViewShow()) {
                fm.hideDetail()
            }
        }

        if (adCoverIsShow() && ADSinglePlayerPlayerLibrary.get().state == 4) {
            ADSinglePlayerPlayerLibrary.get().resume()
            adPlayerCover!!.resumeCountDown()
            return
        } else {
            if (PumpkinNetObserved.getInstance().nowNetType == "0") {
                PumpkinNetObserved.getInstance().nowNetIsMobile()
            } else {
                if (PumpkinNetObserved.getInstance().nowNetType == "1") {
                    if (isHavePause) {
                        isHavePause = false
                        PumpkinNetObserved.getInstance().nowNetIsWifi()
                        pageResume()
                    }
                }
            }
        }
    }

    /**
     * True only when the cover exists and is showing content.
     */
    fun adCoverIsShow(): Boolean {
        adPlayerCover?.let {
            if (it.isShowContent) {
                return true
            }
        }
        return false
    }

    /**
     * 获取提现状态
     */
    private fun getWithdrawStatus() {
        getApiServiceInstance().getWithdrawStatus()
            .enqueue(
                object : BaseRetrofitCallBack<StatusEntity>() {
                    override fun onSuccess(
                        call: Call<StatusEntity>,
                        response: Response<StatusEntity>,
                        entity: StatusEntity
                    ) {
                        val isUserDrawStatus = entity.isStatus
                        if (isUserDrawStatus) { //需要显示心跳
                            lavWithdraw.playAnimation()
                        } else {
                            lavWithdraw.pauseAnimation()
                        }
                    }

                }
            )

    }

    override fun onVolumeChanged(originVolume: Int) {
        super.onVolumeChanged(originVolume)
    }

    /**
     * Activity mode does nothing here. When finishing, free mode releases the fragment, ads and
     * player pointer and restores a transparent container. Otherwise a film not in state 4 is
     * paused and the background start is stamped. An ad in ad-player state 3 is paused in both
     * cases.
     */
    override fun onPause() {
        super.onPause()


        if (isFree()) {
            if (isFinishing) { // 注销操作
                fm.release()
                FilmExperienceLogManager.reportExperienceBack()
                adPlayerCover?.hideAd()
                PlayingAdManager.getInstance().stopCaculate()
                SinglePlayer.get().mRelationAssist.superContainer
                    .setBackgroundColor(resources.getColor(R.color.transparent))

                SinglePlayer.releasePointer("来自free")
            } else {
                if (SinglePlayer.get().state != 4) {
                    isHavePause = true
                    SinglePlayer.get().pause("")
                    pagePause()
                }
            }

            if (adCoverIsShow() && ADSinglePlayerPlayerLibrary.get().state == 3) {
                ADSinglePlayerPlayerLibrary.get().pause()
            }

        }
    }

    /**
     * pagePause stamps the start, pageResume adds the elapsed time to mIntoBackgroundTime, and
     * clearBackgroundTime zeroes both at each playback start.
     */
    private var mIntoBacgroundStartTS = 0L
    private var mIntoBackgroundTime = 0L

    /**
     * Keeps isMobile in step with network callbacks, which the progress branch and canResume read.
     */
    override fun nowNetIsMobile() {
        super.nowNetIsMobile()
        isMobile = true
    }

    override fun netChange(isConnectedOrConnecting: Boolean) {

    }


    override fun nowNetIsWifi() {
        super.nowNetIsWifi()
        isMobile = false
    }


    /**
     * 注册网络类型监听广播
     */
    private fun registerNetReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            netBroadCastReceiver = NetBroadCastReceiver()
            registerReceiver(netBroadCastReceiver, filter)
        }
    }


    /**
     * Called from onPause, screenOff and update(false). It stamps the background start, saves
     * history and stops record listening; pageResume reverses it.
     */
    private fun pagePause() {
        mIntoBacgroundStartTS = System.currentTimeMillis()
        PlayRecordManagerGoodMovie.getInstance().updateHistory()
        PlayRecordManagerGoodMovie.getInstance().stopListenPlayRecord()
    }

    /**
     * 监听屏幕息屏
     */
    override fun screenOff() {
        super.screenOff()
        PkLog.d("nihao_zmq", "---锁屏--->")
        pagePause()
    }

    override fun screenOn() {
        super.screenOn()
        PkLog.d("nihao_zmq", "---开屏--->")
    }

    /**
     * A null argument is ignored, and false pauses the record; the argument is cast to Boolean.
     */
    override fun update(o: Observable?, arg: Any?) {
        super.update(o, arg)
        if (arg == null) {
            return
        }
        if (!(arg as Boolean)) {
            pagePause()
        }
    }

    private var netBroadCastReceiver: NetBroadCastReceiver? = null
    private lateinit var renew_date_info_view: RenewDateInfoView
    private lateinit var renew_activity_pager_view: RenewActivityPagerView

    lateinit var tv_user_name: TextView
    lateinit var img_user_header: WidgetAvatarView

    lateinit var tv_image_num: TextView //未读消息数字
    private lateinit var lavWithdraw: LottieAnimationView
    override fun isSupportSwipeBack(): Boolean = false

    lateinit var rl_message_remind: View

    /**
     * 销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        //EventBus
        EventBus.getDefault().unregister(this)
        if (isFree()) {
            PlayerManagerGoodsMovie.get().subTitleCallBack = null
        }
        // 解绑广播接收器
        netBroadCastReceiver?.let {
            unregisterReceiver(netBroadCastReceiver)
        }
    }

    /**
     * The listener is removed, its isAdded flag reset, and then added again. This is skipped when
     * the player manager was never created, as on activity-mode pages.
     */
    override fun onResume() {
        super.onResume()
        resumeRenew()
        if (isFree()) {
            resumeFree()
        }

        if (this::fecePlayerManager.isInitialized) {
            fecePlayerManager.removeListener(playerEventListener)
            playerEventListener.isAdded = false
            fecePlayerManager.addEventListener(playerEventListener)
        }
    }

    override fun setNetViewState(isShow: Boolean) {

    }

    override fun loadingError() {
    }

    /**
     * 展示续费弹出框
     */
    override fun showBuyDialog() {
        freeRequestPlayCover.newDialog()
    }


    /**
     * Serialised into resource_value so CodeJumpUtils receives the movie id.
     */
    data class Movie(val movie_id: String)


    /**
     * The first visible IFilmContext fragment decides, and its onBackPressed result is returned;
     * with none visible the result is false.
     */
    fun canBack(): Boolean {
        supportFragmentManager.fragments.forEach {
            if (it is IFilmContext) {
                if (it.isVisible) {
                    return it.onBackPressed()
                }
            }
        }
        return false
    }

    /**
     * Delegates to the UnReadMessageNumObserver default implementation.
     */
    override fun isOpenUpdateUnReadMsgNum(): Boolean {
        return super<UnReadMessageNumObserver>.isOpenUpdateUnReadMsgNum()
    }

    /**
     * The first change after leaving payment only clears its flag, and changes during a pay jump
     * are ignored. In free mode, orientation true shows the vertical fragment and clears the
     * fullscreen flag; false shows the horizontal one in fullscreen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPayActivityFinishMoment) {
            isPayActivityFinishMoment = false
            return
        }
        if (isJumpPayActivity) return
        if (isFree()) {
            val state = vm.orientationObservable.value
            if (state == true) {
                changedOrientation(true)
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
            } else {
                changedOrientation(false)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
            adPlayerCover?.setOrientation()
            // In scan mode the bottom menu comes back on any non-landscape configuration.
            if (vm.scanPlayObservable.value == true) {
                if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    bottomLayout.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Vertical removes the horizontal fragment, so each later turn to horizontal builds a new one;
     * horizontal reuses the tagged fragment or creates it, adds it only if not added, and hides
     * fm.
     */
    private fun changedOrientation(orientation: Boolean) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()


        var horFragment =
            supportFragmentManager.findFragmentByTag(FilmExperienceHorizontalFragment::class.java.simpleName)
        if (horFragment !is FilmExperienceHorizontalFragment?) horFragment = null
        if (orientation) {
            horFragment?.let { fragmentTransaction.remove(it) }
            fragmentTransaction.show(fm)
            fragmentTransaction.commit()
        } else {
            val currentFragment = horFragment ?: FilmExperienceHorizontalFragment(this)

            if (!currentFragment.isAdded) {
                fragmentTransaction.add(
                    R.id.flContainer,
                    currentFragment,
                    FilmExperienceHorizontalFragment::class.java.simpleName
                )
            }
            fragmentTransaction.hide(fm)
            fragmentTransaction.commit()
        }
    }

}
