/*
 * Shows video advertisements over a player at four positions: start, pause, in-play and end. Each
 * show method checks AdUtils for a configured ad and for a network connection, and all but the
 * start ad also check the play info. It then stores the entity and position and calls playAd.
 * playAd resets any previous ad, reports a show and builds controls by resources_type. Types above
 * 3 get a control view in the start group; the others play link_url through the shared ad player
 * attached to the position's container. Player events drive countdowns, completion, pause ads and
 * a recurring in-play timer, while hideAdView tears down and restores volume.
 */
package cn.belrafen.cinema.advertise.playerAdvertise

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.filmexperience.model.FilmExperienceVM
import cn.belrafen.cinema.activity.filmexperience.page.FilmExperienceActivity
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.ad.AdvertiserEntity
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.ad.AdPlayerLogManager
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.PlayingAdManager
import cn.belrafen.cinema.utils.PumpkinAdPlayerLogUtils
import cn.belrafen.cinema.utils.ResolutionUtilForPhone
import cn.belrafen.cinema.utils.TimerUtil

import com.belrafen.base.player.assist.ADSinglePlayerPlayerLibrary
import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.render.AspectRatio
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * 播放器广告
 */
class AdPlayerCover(context: Context) : BaseCover(context) {
    
    /**
     * True from showContentView until hideAdView. The in-play ad timer callback only starts a new
     * in-play ad while this is false.
     */
    var isShowContent: Boolean = false
    private lateinit var viewStartGroup: FrameLayout
    private lateinit var viewPauseGroup: FrameLayout
    private lateinit var viewPlayingGroup: FrameLayout
    private lateinit var adViewParent: ViewGroup
    private lateinit var contentView: View
    /**
     * Every callback below goes through a safe call or a null check, so with no listener the
     * notices are simply dropped.
     */
    var listener: AdPlayerCoverListener? = null
    /**
     * Set by each show method before playAd. init, the log helpers and getMediaType read it, so
     * calling them before any ad is chosen throws UninitializedPropertyAccessException.
     */
    private lateinit var entity: AdvertiserEntity.AdvertiserEntityItem
    /**
     * When true, the experience log variants with a page type are used, the back button is hidden,
     * and a back click leaves the ad on screen.
     */
    var isGoodMovie = false
    /**
     * Replaced by init for each ad and null until the first one. Because of that, the safe call in
     * setOrientation does nothing during onCreateCoverView.
     */
    private var adPlayerControlView: AdPlayerControlView? = null
    private lateinit var adPlayerControlCover: AdPlayerControlCover
    private lateinit var mContext: Context
    /**
     * Last non-zero ad player volume. Muting saves it before setting 0, while unmuting and
     * hideAdView restore it. Example: at volume 0.8, mute leaves volum 0.8 and the player at 0,
     * and hiding the ad sets 0.8 back.
     */
    var volum: Float = 0f
    private val logTag = "AdPlayerCover"
    /**
     * Gates the pause ad on event -99005. onClickDetail clears it for ads with a link, and event
     * -99006 and hideAdView set it again.
     */
    var isNeedPause = true
    /**
     * 资源的类型，用以区分横竖
     */
    var resources_type = 0
    /**
     * Key under which adPlayerControlCover is added to the ad player's receivers.
     */
    private val receiverName="AdPlayerControlCover"
    /**
     * Empty until a show method sets it. It selects the container, the looping flag, the control
     * mode, the log type and the skip event, so it must be set before playAd runs.
     */
    var ad_postion=""


    override fun getCoverLayer(): Int {
        return 64
    }

    /**
     * context!! throws if null is passed. The group views must be bound before setOrientation,
     * which resizes the pause group.
     */
    override fun onCreateCoverView(context: Context?): View {
        this.mContext=context!!
        contentView = View.inflate(context, R.layout.cover_player_adviser, null)
        viewStartGroup = contentView.findViewById<FrameLayout>(R.id.frame_group)!!
        viewPauseGroup = contentView.findViewById<FrameLayout>(R.id.frame_pause_group)!!
        viewPlayingGroup = contentView.findViewById(R.id.frame_playing_group)
        adViewParent = contentView.findViewById(R.id.ad_view_parent)
        setOrientation()
        return contentView
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    /**
     * Sizes the pause container for the orientation: 205x116 dp in portrait and 293x165 dp in
     * landscape, both near a 16:9 shape. An undefined orientation leaves the size as it is.
     */
    fun setOrientation() {
        when (mContext.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT ->
            {
                val parmas = viewPauseGroup.layoutParams
                parmas.width = ResolutionUtilForPhone.dp2px(mContext,205f)
                parmas.height = ResolutionUtilForPhone.dp2px(mContext,116f)
                viewPauseGroup.layoutParams=parmas
            }
            Configuration.ORIENTATION_LANDSCAPE ->
            {
                val parmas = viewPauseGroup.layoutParams
                parmas.width = ResolutionUtilForPhone.dp2px(mContext,293f)
                parmas.height = ResolutionUtilForPhone.dp2px(mContext,165f)
                viewPauseGroup.layoutParams=parmas
            }
        }
        adPlayerControlView?.setOrientation()
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99006 -> {
                // Event -99006 re-arms the pause ad. Ads of type up to 3 are hidden, while
                // control-view ads resume their countdown unless they are pause ads.
                isNeedPause = true
                if (resources_type <= 3) {
                    hideAdView()
                } else {
                    if (!ad_postion.equals("PUMPKIN_PAUSE_ADVERTISER")) {
                        resumeCountDown()
                    }
                }
            }
            -99005 -> {
                // No pause ad is shown after a detail click cleared isNeedPause, or while the host
                // player activity reports one of its own screens or overlays.
                if (!isNeedPause) {
                    return
                }
                if (context is HorizontalActivityNewPlayer) {
                    if ((context as HorizontalActivityNewPlayer).activityIsShow()) {
                        return
                    }
                    if ((context as HorizontalActivityNewPlayer).isScreen()) {
                        return
                    }
                    if ((context as HorizontalActivityNewPlayer).screenChooseViewIsShow()) {
                        return
                    }
                    if ((context as HorizontalActivityNewPlayer).mobileRemindIsShow()) {
                        return
                    }
                    if ((context as HorizontalActivityNewPlayer).otherJumpTryPlayViewIsShow()) {
                        return
                    }
                }
                showPauseAd()
            }
        }
    }

    /**
     * Start and end ads share viewStartGroup. An empty or unknown position gives null, and callers
     * then skip detaching.
     */
    fun getCurrentViewGroup():FrameLayout?
    {
        when(ad_postion)
        {
            "PUMPKIN_PAUSE_ADVERTISER"->return viewPauseGroup
            "PUMPKIN_START_PLAY_IN_ADVERTISER"->return viewStartGroup
            "PUMPKIN_END_PLAY_IN_ADVERTISER"->return viewStartGroup
            "PUMPKIN_PLAY_IN_ADVERTISER"->return viewPlayingGroup
        }
        return null
    }


    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }


    /**
     * 是否存在开始广告
     */
    fun showStartAd() {
        PkLog.d(logTag, "播放启播广告")
        // A start ad needs both a configured start ad and a network connection; if either is
        // missing, the listener is told at once that no start ad will show. This selects the
        // entity and position and then calls playAd.
        if (AdUtils.getInstance().isHaveStartAd()&&NetworkUtils.isNetworkConnected(PumpkinApplication.getInstance())) {
            entity = AdUtils.getInstance().getAd("PUMPKIN_START_PLAY_IN_ADVERTISER")
            ad_postion="PUMPKIN_START_PLAY_IN_ADVERTISER"
            playAd(entity)
        } else {
            listener?.noAdShow("PUMPKIN_START_PLAY_IN_ADVERTISER")
        }
    }
    /**
     * 是否存在播放中广告
     */
    fun showPlayingAd() {
        // Needs a configured in-play ad, play info that is absent or not isPumpkinVod, and a
        // network connection. The return after playAd means every other path falls through to
        // noAdShow.
        PkLog.d(logTag, "播放中广告")
        if(AdUtils.getInstance().isHavePlayingtAd()) {
            var playInfo = PlayerManager.get().playInfo
                if ((playInfo == null) || (!playInfo.isPumpkinVod))
                {
                    if (NetworkUtils.isNetworkConnected(PumpkinApplication.getInstance())) {
                        entity = AdUtils.getInstance().getAd("PUMPKIN_PLAY_IN_ADVERTISER")
                        ad_postion = "PUMPKIN_PLAY_IN_ADVERTISER"
                       playAd(entity)
                        return
                    }
                }
        }
        listener?.noAdShow("PUMPKIN_PLAY_IN_ADVERTISER")
    }

    /**
     * 是否存在暂停广告
     */
    fun showPauseAd() {
        // Runs the same checks as showPlayingAd, but when they fail nothing is reported to the
        // listener.
        PkLog.d(logTag, "播放暂停广告")
        if (AdUtils.getInstance().isHavePauseAd()) {
            var playInfo=PlayerManager.get().playInfo
            if((playInfo==null)||(!playInfo.isPumpkinVod)) {
                if (NetworkUtils.isNetworkConnected(PumpkinApplication.getInstance())) {
                    entity = AdUtils.getInstance().getAd("PUMPKIN_PAUSE_ADVERTISER")
                    ad_postion = "PUMPKIN_PAUSE_ADVERTISER"
                    playAd(entity)
                }
            }
        }
    }


    /**
     * 是否存在播放完成广告
     */
    fun showPlayCompleteAd() {
        // Runs the same checks and noAdShow fallback as showPlayingAd, for the end position, which
        // shares the start container.
        PkLog.d(logTag, "播放结束广告")
        if (AdUtils.getInstance().isHaveEndAd()) {
            var playInfo=PlayerManager.get().playInfo
            if((playInfo==null)||(!playInfo.isPumpkinVod)) {
                if (NetworkUtils.isNetworkConnected(PumpkinApplication.getInstance())) {
                    entity = AdUtils.getInstance().getAd("PUMPKIN_END_PLAY_IN_ADVERTISER")
                    ad_postion = "PUMPKIN_END_PLAY_IN_ADVERTISER"
                    playAd(entity)
                    return
                }
            }
        }
        listener?.noAdShow("PUMPKIN_END_PLAY_IN_ADVERTISER")
    }

    /**
     * In every shown call adData is the same item as entity, and ad_postion has already been set.
     */
    private fun playAd(adData: AdvertiserEntity.AdvertiserEntityItem) {
        // hideAdView reads ad_postion, which already holds the new position here, so its detach
        // acts on the new position's container.
        hideAdView()
        showContentView()
        // Only the pause ad loops in the ad player; every other position plays once.
        if(ad_postion=="PUMPKIN_PAUSE_ADVERTISER")
        {
            ADSinglePlayerPlayerLibrary.setLooping(true)
        }
        else
        {
            ADSinglePlayerPlayerLibrary.setLooping(false)
        }
        // The show is reported to AdUtils and, through adShowLog, to AdPlayerLogManager before the
        // controls are built.
        AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion, AdPlayerEvent.SHOW,getMediaType())
        adShowLog()
        init()
        // The control view receives mode 3 for in-play ads, 2 for pause ads and 1 for start and
        // end ads.
        if(ad_postion=="PUMPKIN_PLAY_IN_ADVERTISER")
        {
            adPlayerControlView?.setShowModel(entity,3)
        }
        else  if(ad_postion=="PUMPKIN_START_PLAY_IN_ADVERTISER")
        {
            adPlayerControlView?.setShowModel(entity,1)
        }
        else  if(ad_postion=="PUMPKIN_PAUSE_ADVERTISER")
        {
            adPlayerControlView?.setShowModel(entity,2)
        }
        else  if(ad_postion=="PUMPKIN_END_PLAY_IN_ADVERTISER")
        {
            adPlayerControlView?.setShowModel(entity,1)
        }
        resources_type=adData.resources_type
        // Types above 3 skip the ad player and only add the control view, always into
        // viewStartGroup whatever the position.
        if(adData.resources_type>3)
        {
            viewStartGroup.addView(adPlayerControlView)
        }
        else
        {
            // Receivers and listeners left by an earlier ad are cleared before attaching, so only
            // this ad's listener and cover get the player's events.
            ADSinglePlayerPlayerLibrary.get().clearReceivers()
            ADSinglePlayerPlayerLibrary.get().clearListener()
            ADSinglePlayerPlayerLibrary.get().attachContainer(getCurrentViewGroup())
            ADSinglePlayerPlayerLibrary.get().addReceiver(receiverName,adPlayerControlCover)
            ADSinglePlayerPlayerLibrary.get().addEventListener(object : SinglePlayerEventListenerLibrary()
            {
                override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                    super.onPlayerEvent(eventCode, bundle)
                    when (eventCode) {
                        -99015 -> {
                           // On -99015, start and end ads begin their countdown, the placeholder
                           // image is dismissed and the in-play ad timer is stopped.
                           if(ad_postion.equals("PUMPKIN_START_PLAY_IN_ADVERTISER")||ad_postion.equals(
                                   "PUMPKIN_END_PLAY_IN_ADVERTISER"))
                           {
                               adPlayerControlView?.startCountDown()
                           }
                            adPlayerControlCover.dissmissPlaceHolder()
                            PlayingAdManager.getInstance().stopCaculate()
                        }
                        -99014->{
                            PkLog.d(logTag,"---暂停广告结束重新播放--->")
                            // The debug message ties this to the looping pause ad. Each loop is
                            // logged as a completion followed by a new show.
                            AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion
                                    , AdPlayerEvent.PLAY_COMPLETE,getMediaType())
                            AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion
                                    , AdPlayerEvent.SHOW,getMediaType())
                        }
                        -99016->{
                            // On -99016, a pause ad stays up because it loops, while other ads
                            // report dismissal and completion. In both cases the in-play ad timer
                            // is restarted.
                            if(ad_postion!="PUMPKIN_PAUSE_ADVERTISER")
                            {
                                adDissmissLog()
                                onAdPlayComplete()
                            }
                            PlayingAdManager.getInstance().stopCaculate()
                            PlayingAdManager.getInstance().startCaculate(PlayingAdManager.PlayingAdListener {
                                // When the timer fires, the main player is paused and an in-play
                                // ad is requested, but only if no ad is showing and the main
                                // player state is not 4. ad_postion is set to the pause position
                                // first, and showPlayingAd replaces it only when an ad is actually
                                // played.
                                if(!isShowContent && SinglePlayer.get().state!=4)
                                {
                                    SinglePlayer.get().pause("AdPlayerCover#dealAdData")
                                    ad_postion="PUMPKIN_PAUSE_ADVERTISER"
                                    showPlayingAd()
                                }
                                else
                                {
                                    PkLog.d("pumpkin_log_for_debug_user","---有广告正在展示--->")
                                }
                            })
                        }
                        -99018->{
                            if(listener!=null)
                            {
                                listener!!.onStartPlayAd()
                            }
                        }
                    }
                }
            })

            // The same link_url is given as both the P2P and the server URL, starting at position
            // 0. The placeholder from cover_url stays until -99015 dismisses it.
            val dataSource: DataSource = DataSourcePhone()
            dataSource.startPos = 0
            dataSource.setPlayUrlFromP2p(adData.link_url)
            dataSource.setPlayUrlFromService(adData.link_url)
            ADSinglePlayerPlayerLibrary.get().play(dataSource,null)
            adPlayerControlCover.showPlaceHolder(entity.cover_url)
        }
    }

    /**
     * The completion log is uploaded while entity and ad_postion still describe this ad, and the
     * listener is told only after the view is hidden.
     */
    private fun onAdPlayComplete() {
        AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion, AdPlayerEvent.PLAY_COMPLETE,getMediaType())
        hideAdView()
        listener?.adPlayComplete(ad_postion)
    }

    /**
     * 应用不在前台或顶层页面不是播放页时，暂停广告播放器
     */
    private fun pauseOnPlayerError(eventCode:Int)
    {
        val topActivity = ActivityManagerBelrafen.getTopAnyActivity()
        if (!(PumpkinApplication.appIsOnResume && (topActivity is HorizontalActivityNewPlayer || topActivity is FilmExperienceActivity))) {
            if(eventCode== -99018||eventCode== -99006||eventCode== -99004
            )
            {
                ADSinglePlayerPlayerLibrary.get().pause()
            }
        }
    }

    /**
     * Control set for ads played through the ad player (type up to 3). The control view comes from
     * a new AdPlayerControlCover, and this listener reports effective play and handles muting.
     */
    private fun initCoverControls() {
        adPlayerControlCover= AdPlayerControlCover(context)
        adPlayerControlView=adPlayerControlCover.controlView

        ADSinglePlayerPlayerLibrary.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT)
        ADSinglePlayerPlayerLibrary.get().setRenderType(0)
        // A player volume of 0 is not stored, so volum keeps its last non-zero value, and the next
        // line applies that value to the player.
        if(ADSinglePlayerPlayerLibrary.get().volume!=0f)
        {
            volum=ADSinglePlayerPlayerLibrary.get().volume
        }
        ADSinglePlayerPlayerLibrary.get().setVolume(volum,volum)
        adPlayerControlView?.setListener(object : AdPlayerControlView.AdPlayerListener {
            override fun effectivePlay() {
                AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion
                        ,AdPlayerEvent.EFFECTIVE_PLAY,getMediaType())
            }

            override fun clickBack() {
                onClickBack()
            }

            override fun clickCloseSound() {
                adCloseSoundLog()
                // The current volume is saved before muting so that clickOpenSound and hideAdView
                // can restore it.
                volum=ADSinglePlayerPlayerLibrary.get().volume
                ADSinglePlayerPlayerLibrary.get().setVolume(0f,0f)
            }

            override fun clickOpenSound() {
                adOpenSoundLog()
                ADSinglePlayerPlayerLibrary.get().setVolume(volum,volum)
            }

            override fun clickDetail() {
                adDetailLog()
                onClickDetail()
            }

            override fun clickJumpAd() {
                adJumpLog()
                skipAdInCoverControls()
            }

            override fun clickCloseAd() {
                adCloseLog()
                skipAdInCoverControls()
            }
        })

        if (isGoodMovie) {
            adPlayerControlView?.hideBack()
        }
    }


    /**
     * Control set for types above 3, which use no ad player. Here effective play ends the ad: it
     * logs dismissal and completion, hides the ad and tells the listener jumpAd. The sound buttons
     * do nothing.
     */
    private fun initControlView() {
        adPlayerControlView=AdPlayerControlView(getContext())
        adPlayerControlView!!.setListener(object : AdPlayerControlView.AdPlayerListener {
            override fun effectivePlay() {
                adDissmissLog()
                AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion
                        ,AdPlayerEvent.PLAY_COMPLETE,getMediaType())
                hideAdView()
                if(listener!=null)
                {
                   listener!!.jumpAd(ad_postion)
                }
            }

            override fun clickCloseSound() {
            }

            override fun clickOpenSound() {

            }

            override fun clickJumpAd()
            {
                adJumpLog()
                skipAdInControls()
            }

            override fun clickCloseAd()
            {
                adCloseLog()
                skipAdInControls()
            }

            override fun clickBack()
            {
                onClickBack()
            }

            override fun clickDetail()
            {
                adDetailLog()
                onClickDetail()
            }
        })
        if (isGoodMovie) {
            adPlayerControlView?.hideBack()
        }
    }


    /**
     * Start and end skips are logged as CLICK_SKIP, and pause and in-play closes as
     * FORCED_SHUTDOWN. Then the ad is hidden and the listener gets jumpAd.
     */
    private fun skipAdInControls() {
        if (ad_postion == "PUMPKIN_START_PLAY_IN_ADVERTISER") {
            AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion, AdPlayerEvent.CLICK_SKIP,getMediaType())
        } else if (ad_postion == "PUMPKIN_END_PLAY_IN_ADVERTISER") {
            AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion, AdPlayerEvent.CLICK_SKIP,getMediaType())
        } else {
            AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion, AdPlayerEvent.FORCED_SHUTDOWN,getMediaType())

        }
        hideAdView()
        if(listener!=null)
        {
            listener!!.jumpAd(ad_postion)
        }
    }

    /**
     * Matches skipAdInControls step for step, for the ad player path.
     */
    private fun skipAdInCoverControls() {
        if (ad_postion == "PUMPKIN_START_PLAY_IN_ADVERTISER") {
            AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion, AdPlayerEvent.CLICK_SKIP,getMediaType())
        } else if (ad_postion == "PUMPKIN_END_PLAY_IN_ADVERTISER") {
            AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion, AdPlayerEvent.CLICK_SKIP,getMediaType())
        } else {
            AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion, AdPlayerEvent.FORCED_SHUTDOWN,getMediaType())

        }
        hideAdView()
        if(listener!=null)
        {
            listener!!.jumpAd(ad_postion)
        }
    }

    /**
     * Cancels the control view timer and reports a click. For ads with a link, isNeedPause is
     * cleared so the next -99005 event opens no pause ad; -99006 or hideAdView sets it again.
     */
    private fun onClickDetail() {
        adPlayerControlView?.cancelTimer()
        AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion, AdPlayerEvent.CLICK,getMediaType())
        if(!TextUtils.isEmpty(entity.link_url))
        {
           isNeedPause=false
        }
        if(listener!=null)
        {
            listener!!.showDetail(entity)
        }
    }

    /**
     * Outside experience mode, back closes the ad with a FORCED_SHUTDOWN log; in experience mode
     * the ad stays. The listener hears of the click in both cases.
     */
    private fun onClickBack() {
        if (!isGoodMovie) {
            AdUtils.getInstance().upLoadAdLog(entity.ad_id,ad_postion, AdPlayerEvent.FORCED_SHUTDOWN,getMediaType())
            hideAdView()
        }
        if(listener!=null)
        {
            listener!!.clickBack(ad_postion)
        }
    }

    /**
     * Needs entity to be set already. Types above 3 get the plain control view; all others get the
     * cover controls used with the ad player.
     */
    fun init() {
        if (entity.resources_type > 3)
            initControlView()
        else
            initCoverControls()
    }

    /**
     * 展示contentView
     */
    private fun showContentView() {
        // The flag is set before the listener is told, so the in-play timer check already sees an
        // ad on screen.
        isShowContent = true
        contentView.visibility = View.VISIBLE
        if(listener!=null)
        {
            listener!!.adShowStatusChanged(true)
        }
    }

    fun resumeCountDown()
    {
        adPlayerControlView?.resumeCountDown()
    }


    /**
     * Shared teardown for completion, skip, close and back. It stops TimerUtil, restores a saved
     * non-zero volume, detaches the player, resets isShowContent and isNeedPause, stops
     * PumpkinAdPlayerLogUtils logging, switches render type to 1 and releases the player pointer.
     */
    private fun hideAdView() {
        TimerUtil.cancel()
        if(!(volum==0f))
        {
            ADSinglePlayerPlayerLibrary.get().setVolume(volum,volum)
        }
        // The start group is emptied whatever the position, since control-view ads are always
        // placed there.
        viewStartGroup.removeAllViews()
        val currentViewGroup = getCurrentViewGroup()
        if(currentViewGroup!=null)
        ADSinglePlayerPlayerLibrary.get().detachContainer(currentViewGroup)
        isShowContent=false
        isNeedPause=true
        contentView.visibility = View.GONE
        PumpkinAdPlayerLogUtils.getInstance().stopSendLog()
        ADSinglePlayerPlayerLibrary.get().setRenderType(1)
        ADSinglePlayerPlayerLibrary.releasePointer()
        if(listener!=null)
        {
            listener!!.adShowStatusChanged(false)
        }
    }

    /**
     * Public entry point that skips the teardown and the listener callback when no ad is showing.
     */
    fun hideAd()
    {
        if(isShowContent)
        {
           hideAdView()
        }
    }

    /**
     * Only detaches the ad player from the current container. Visibility, flags and volume are
     * left as they are.
     */
    fun removeCover()
    {
        val currentViewGroup = getCurrentViewGroup()
        if(currentViewGroup!=null)
        ADSinglePlayerPlayerLibrary.get().detachContainer(currentViewGroup)
    }

    /**
     * When the cover is unbound, the saved volume is restored and the player pointer released, as
     * at the end of hideAdView.
     */
    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        if(!(volum==0f))
        {
            ADSinglePlayerPlayerLibrary.get().setVolume(volum,volum)
        }
        ADSinglePlayerPlayerLibrary.get().releasePointer()
    }

    fun showBackButton(isShow:Boolean)
    {
        if(isShow)
         adPlayerControlView?.showBack()
        else
         adPlayerControlView?.hideBack()
    }


    /**
     * Each position argument is one of the four ad position strings. onStartPlayAd has an empty
     * default body, so implementers may leave it out.
     */
    interface AdPlayerCoverListener {

        fun noAdShow(position:String)
        fun adPlayComplete(position:String)
        fun clickBack(position:String)
        fun jumpAd(position:String)
        fun showDetail(entity: AdvertiserEntity.AdvertiserEntityItem)
        fun adShowStatusChanged(isShow:Boolean)
        fun onStartPlayAd()
        {

        }
    }

    /**
     * 获取广告在日志中的type
     */
    fun getADType() : String
    {
        // Position codes for AdPlayerLogManager: start 0, pause 1, in-play 2, end 3. An empty or
        // unknown position gives an empty string.
        when(ad_postion)
        {
            "PUMPKIN_START_PLAY_IN_ADVERTISER"->return  "0"
            "PUMPKIN_PAUSE_ADVERTISER"->return "1"
            "PUMPKIN_PLAY_IN_ADVERTISER"->return "2"
            "PUMPKIN_END_PLAY_IN_ADVERTISER"->return "3"
        }
        return ""
    }

    /**
     * 广告展示
     */
    fun adShowLog()
    {
        // Every log helper below follows this shape: the movie variant without a page type, or the
        // experience variant with getExperiencePageType when isGoodMovie is set.
        if(!isGoodMovie)
        {
            AdPlayerLogManager.movieAdShow(getADType(),entity.ad_id,entity.cover_url,entity.link_url)
        }
        else if(isGoodMovie)
        {
            AdPlayerLogManager.experienceAdShow(getADType(),entity.ad_id,entity.cover_url,entity.link_url,getExperiencePageType())
        }
    }

    /**
     * 电影详情广告点击
     */
    fun adDetailLog()
    {
        if(!isGoodMovie)
        {
            AdPlayerLogManager.movieAdDetailClick(getADType(),entity.ad_id,entity.cover_url,entity.link_url)
        }
        else  if(isGoodMovie)
        {
            AdPlayerLogManager.experienceAdDetailClick(getADType(),entity.ad_id,entity.cover_url,entity.link_url,getExperiencePageType())
        }
    }

    /**
     * 跳过广告
     */
    fun adJumpLog()
    {
        if(!isGoodMovie)
        {
            AdPlayerLogManager.movieAdJumpClick(getADType(),entity.ad_id,entity.cover_url,entity.link_url)
        }
        else  if(isGoodMovie)
        {
            AdPlayerLogManager.experienceAdJumpClick(getADType(),entity.ad_id,entity.cover_url,entity.link_url,getExperiencePageType())
        }
    }

    /**
     * 电影详情广告关闭
     */
    fun adCloseLog()
    {
        if(!isGoodMovie)
        {
            AdPlayerLogManager.movieAdCloseClick(getADType(),entity.ad_id,entity.cover_url,entity.link_url)
        }
        else if(isGoodMovie)
        {
            AdPlayerLogManager.experienceAdCloseClick(getADType(),entity.ad_id,entity.cover_url,entity.link_url
            ,getExperiencePageType())
        }
    }

    /**
     * 广告静音
     */
    fun adCloseSoundLog()
    {
        if(!isGoodMovie)
        {
            AdPlayerLogManager.movieAdCloseSoundClick(getADType(),entity.ad_id,entity.cover_url,entity.link_url)
        }
        else if(isGoodMovie)
        {
            AdPlayerLogManager.experienceAdCloseSoundClick(getADType(),entity.ad_id,entity.cover_url,entity.link_url
            ,getExperiencePageType())
        }
    }

    /**
     * 广告解除静音
     */
    fun adOpenSoundLog()
    {
        if(!isGoodMovie)
        {
            AdPlayerLogManager.movieAdOpenSoundClick(getADType(),entity.ad_id,entity.cover_url,entity.link_url)
        }
        else if(isGoodMovie)
        {
            AdPlayerLogManager.experienceAdOpenSoundClick(getADType(),entity.ad_id,entity.cover_url,entity.link_url
            ,getExperiencePageType())
        }
    }

    /**
     * 播放结束/跳过广告
     */
    fun adDissmissLog()
    {
        // Called on normal completion of ads other than pause ads and, in the control-view path,
        // on effective play.
        if(!isGoodMovie)
        {
            AdPlayerLogManager.movieAdDismiss(getADType(),entity.ad_id,entity.cover_url,entity.link_url)
        }
        else if(isGoodMovie)
        {
            AdPlayerLogManager.experienceAdDismiss(getADType(),entity.ad_id,entity.cover_url,entity.link_url
            ,getExperiencePageType())
        }
    }
    /**
     * 获取体验影片广告的落地页类型
     */
    fun getExperiencePageType():String
    {
        // Landscape always gives 2. In any other orientation the result is 1 while the
        // FilmExperienceVM detail is shown, and 0 otherwise.
        if(mContext.resources.configuration.orientation== Configuration.ORIENTATION_LANDSCAPE)
        {
            return "2"
        }
        else
        {
            if(FilmExperienceVM.isDetailShow)
            {
                return "1"
            }else
            {
                return "0"
            }
        }
    }

    /**
     * 获取广告作用到的资源类型
     */
    fun getMediaType(): String?
    {
        // Types 1 and 4 map to horizontal and types 2 and 5 to vertical. Any other type, such as
        // 3, gives null, which is still passed to upLoadAdLog. Example: type 5 takes the
        // control-view path and is logged as VERTICAL_SCREEN.
        when(entity.resources_type)
        {
            1,4->return "HORIZONTAL_SCREEN"
            2,5->return "VERTICAL_SCREEN"
        }
        return null
    }
}
