/*
 * Runs the landscape playback page of the film experience screen. It shares an activity-scoped
 * view model with the rest of the page, attaches its player container to the root context's play
 * manager, and stacks named covers on that player ("horizontal_cover", "share_cover",
 * "over_date_cover"). Observers on the shared view model swap these covers as orientation, expiry
 * and play-control state change. For movies, an MQTT listener waits for ticket messages addressed
 * to the current user and movie. It shows a tip, and clicking the tip opens a ticket popup after a
 * delay. onDestroyView undoes the listeners and pending callbacks that initView registers.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.welrafen.entity.PumpkinSeason
import cn.welrafen.entity.PumpkinSeries
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.filmexperience.model.FilmCommonExperienceVM
import cn.belrafen.cinema.activity.filmexperience.model.FilmExperienceVM
import cn.belrafen.cinema.activity.filmexperience.protocal.IFilmContext
import cn.belrafen.cinema.activity.filmexperience.protocal.IFilmRootContext
import cn.belrafen.cinema.activity.videoplay.view.MovieTicketHelper
import cn.belrafen.cinema.activity.videoplay.view.MovieTicketPopupWindow
import cn.belrafen.cinema.entity.ShareQrCodeEntity
import cn.belrafen.cinema.entity.ShareStatusEntity
import cn.belrafen.cinema.mqtt.MQTTClientAph
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.net.NetBaseFragment
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.player.cover.GoodMovieCover
import cn.belrafen.cinema.player.cover.GoodMovieOverDateHorizontalCover
import cn.belrafen.cinema.player.cover.ShareWeChatCover
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager
import cn.belrafen.cinema.utils.CustomViewModelFactory
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import com.belrafen.base.library.mqtt.MqttLibrary
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * 横屏的播放界面
 */
class FilmExperienceHorizontalFragment(override var iFilmRootContext: IFilmRootContext? = null) : NetBaseFragment<FilmExperienceVM>(), IFilmContext {

    /**
     * Main player cover; built once on first addHorizontalCover and re-added under the same key
     * afterwards.
     */
    private var goodMovieCover: GoodMovieCover? = null
    /**
     * Expiry cover; built lazily on the first addVipCover call.
     */
    private var goodMovieOverDateHorizontalCover: GoodMovieOverDateHorizontalCover? = null
    /**
     * Built in initVMObserver just before addHorizontalCover, so it is attached alongside the main
     * cover as "share_cover".
     */
    private var shareWeChatCover:ShareWeChatCover ? = null
    /**
     * Player container taken from the layout in initView; the player listener and both ticket
     * views anchor to it.
     */
    private lateinit var viewPlay:ViewGroup
    private var movieTicketPopupWindow: MovieTicketPopupWindow? = null
    private var movieTicketHelper: MovieTicketHelper? = null
    /**
     * Starts non-null so the first ticket tip can show; showMovieTicketTip then sets it to null,
     * so later matching MQTT messages show no further tip for this fragment instance.
     */
    private var tempTicketText: String? = ""
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity sees
     * the same state.
     */
    private lateinit var commonExperienceVM: FilmCommonExperienceVM

    /**
     * Main-looper handler shared with MovieTicketHelper; onDestroyView clears every callback
     * posted to it.
     */
    private var handler = Handler(Looper.getMainLooper())


    override fun getLayoutId(): Int {
        return R.layout.fragment_film_experience_horizontal
    }

    override fun canRecreateView(): Boolean {
        return false
    }

    override fun getViewModelClass(): Class<FilmExperienceVM> {
        return FilmExperienceVM::class.java
    }

    /**
     * 初始化数据
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Must be assigned before initVMObserver and the MQTT listener read it.
        commonExperienceVM = ViewModelProvider(requireActivity(), CustomViewModelFactory.getInstance()).get(FilmCommonExperienceVM::class.java)
        // onDestroyView checks the same condition before removing the listener.
        if (commonExperienceVM.curIsMovie()) {
            MQTTClientAph.addMqttMessageListener(mqttListener)
        }
        viewPlay = mView.findViewById(R.id.viewPlay)
        SinglePlayer.setAutoFullScreen()
        iFilmRootContext?.getPlayManager()?.addEventListener(listener)
        // A null movie id is sent as an empty string.
        loadShareStatus(commonExperienceVM.curMovieId ?: "", "OVERDUE_MOVIE_PLAY")
    }

    override fun initVMObserver() {
        super.initVMObserver()
        // Renew is shown when play control is false or the current item's exchange status is 1;
        // for example, control true with status 0 hides it.
        commonExperienceVM.requestPlayControlObservable.observe(this) {
            if (!it || commonExperienceVM.currentFilmItemObservable.value?.movie_goods_Info?.exchange_status_int == 1) {
                setCanShowRenew(true)
            } else {
                setCanShowRenew(false)
            }
        }
        // true removes all three covers; false re-attaches viewPlay as the player's container.
        commonExperienceVM.orientationObservable.observe(viewLifecycleOwner) {
            if (it) {
                iFilmRootContext?.getPlayManager()?.removeCover("horizontal_cover")
                iFilmRootContext?.getPlayManager()?.removeCover("over_date_cover")
                iFilmRootContext?.getPlayManager()?.removeCover("share_cover")
            } else {
                iFilmRootContext?.getPlayManager()?.attachView(viewPlay)
            }
        }

        // Showing the expiry cover removes the main cover, and hiding it removes only the expiry
        // cover; the main cover returns through the replay callback.
        commonExperienceVM.showVipCoverObservable.observe(viewLifecycleOwner) {
            if (it) {
                addVipCover()
                removeHorizontalCover()
            } else {
                iFilmRootContext?.getPlayManager()?.removeCover("over_date_cover")
            }
        }

        commonExperienceVM.currentStagePhoto.observe(viewLifecycleOwner) {
            goodMovieOverDateHorizontalCover?.setStageUrl(it)
        }
        commonExperienceVM.isShowRelayBnObservable.observe(viewLifecycleOwner) {
            goodMovieOverDateHorizontalCover?.updateUi()
        }

        // Must exist before addHorizontalCover, which only adds the share cover when it is
        // non-null.
        shareWeChatCover = ShareWeChatCover(requireContext())
        addHorizontalCover()
    }

    /**
     *  移除横屏的播放器内容
     */
    private fun removeHorizontalCover() {
        iFilmRootContext?.getPlayManager()?.removeCover("horizontal_cover")
    }

    /**
     *  移除过期播放的内容
     */
    private fun removeVipCover() {
        iFilmRootContext?.getPlayManager()?.removeCover("over_date_cover")
    }

    /**
     *  添加横屏的播放器内容
     */
    private fun addHorizontalCover() {
        // Only the first call builds and wires the cover; later calls re-add the same instance.
        if (goodMovieCover == null) {
            goodMovieCover = GoodMovieCover(activity, commonExperienceVM,)
            goodMovieCover?.setBaseActivity(activity as PumpkinBaseActivity?)
            goodMovieCover?.setOnStateCoverListener(object : GoodMovieCover.OnStateCoverListener {
                override fun clickSeason(seriesId: Int) {
                }

                override fun playSpeed() {

                }

                override fun playNextSeason(nextSeriesId: Int) {
                }

                override fun pauseVideo() {

                }

                override fun resumeVideo() {

                }

                // Changing series closes the share view if it is open.
                override fun onSeriesChanged(currentSeries: PumpkinSeries?, currentSeason: PumpkinSeason?) {
                    shareWeChatCover?.let {
                        if (it.shareViewIsShowing()){
                            it.viewDissmiss()
                        }
                    }
                }

                override fun onSeriesChangedNoCacheNoNetwork() {
                }

                override fun onSeriesDataError() {

                }

                override fun finish(position: Int) {
                    // The guard keeps requireActivity from throwing after detach; any host that is
                    // not FilmExperienceActivity is treated as RenewFreeActivity.
                    if (isAdded) {
                        if (requireActivity() is FilmExperienceActivity) {
                            (requireActivity() as FilmExperienceActivity).onBackPressed()
                        } else {
                            (requireActivity() as RenewFreeActivity).onBackPressed()
                        }
                    }

                }

                override fun chipRateStart(url: String?, currentPlayInfo: PlayInfo.CurrentPlayInfo?) {

                }

                override fun shareViewClick() {
                    showShareDialog()
                }

                override fun playNextSeriesOk(isFullPlay: Boolean) {

                }
            })
        }
        // The non-null assertion relies on the lazy creation just above.
        iFilmRootContext?.getPlayManager()?.addCover("horizontal_cover", goodMovieCover!!)
        shareWeChatCover?.let {
            iFilmRootContext?.getPlayManager()?.addCover("share_cover", it)
        }
    }

    /**
     *  添加过期播放会出现的弹窗
     */
    private fun addVipCover() {
        if (goodMovieOverDateHorizontalCover == null) {
            // Cover state is read once, when the cover is first built.
            val stateCoverBean = commonExperienceVM.coverState
            goodMovieOverDateHorizontalCover = GoodMovieOverDateHorizontalCover(activity, stateCoverBean)
            goodMovieOverDateHorizontalCover?.setReplayListener(object : GoodMovieOverDateHorizontalCover.ReplayListener {
                // Replay restores the main cover that showVipCoverObservable removed.
                override fun replay() {
                    commonExperienceVM.replay()
                    addHorizontalCover()
                }

                override fun onBackPressed() {
                    // Goes through the host activity rather than iFilmRootContext.
                    val rootContext = activity as? IFilmRootContext
                    rootContext?.onBackPressedClicked()
                }

            })
        }
        // Refreshed on every call; unset play control counts as false.
        goodMovieOverDateHorizontalCover?.setTipText(commonExperienceVM.requestPlayControlObservable.value ?: false)
        goodMovieOverDateHorizontalCover?.setStageUrl(commonExperienceVM.currentStagePhoto.value)
        // The cover is attached only when membership has expired. If showVipCoverObservable is
        // true while membership is active, the main cover is removed and nothing replaces it.
        if (PumpkinAppGlobal.getInstance().isMemberExpired()) {
            iFilmRootContext?.getPlayManager()?.addCover("over_date_cover", goodMovieOverDateHorizontalCover!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (commonExperienceVM.curIsMovie()) {
            MQTTClientAph.removeMqttMessageListener(mqttListener)
        }
        iFilmRootContext?.getPlayManager()?.removeListener(listener)
        // Cancels a pending ticket popup and anything MovieTicketHelper posted on the shared
        // handler.
        handler.removeCallbacksAndMessages(null)
        if (movieTicketPopupWindow?.isShowing == true) {
            movieTicketPopupWindow?.dismiss()
        }
    }

    /**
     *  设置横屏的显示状态
     */
    fun setCanShowRenew(isShow: Boolean) {
        goodMovieCover?.setCanShowRenew(isShow)
    }

    override fun onBackPressed(): Boolean {
        // Returns false while the landscape lock is shown and true otherwise.
        return isLockScreen().not()
    }

    /**
     *  此方法只是判断横屏锁是否显示
     */
    fun isLockScreen(): Boolean {
        // false when the main cover has not been built yet.
        return goodMovieCover?.isLockScreen() ?: false
    }

    /**
     * A message counts only if msg_type equals "user_movie_ticket" (case-insensitive) and content
     * has a user_id equal to the current user and a movie_id equal to the current movie. Any other
     * message is dropped, and malformed JSON is swallowed.
     */
    private val mqttListener = object : MqttLibrary.MqttEventListener {
        override fun onMessageArrived(msgType: String, msgCode: String, jsonStr: String) {
            try {
                val msgObject = JSONObject(jsonStr)
                if (!msgObject.has("msg_type")) return
                if (!"user_movie_ticket".equals(msgObject.optString("msg_type", ""), true)) return
                val objContent = msgObject.optJSONObject("content") ?: return
                val userId = objContent.optString("user_id")
                val movieId = objContent.optString("movie_id")
                val currentUserId = UserInfoGlobal.getInstance().getUserId()
                // Compares against the user id's string form; for example, user_id "42" matches a
                // current id of 42, while an empty user_id or movie_id exits.
                if (TextUtils.isEmpty(userId) || !userId.equals(currentUserId.toString(), true) || TextUtils.isEmpty(movieId)) return
                if (!movieId.equals(commonExperienceVM.curMovieId, true)) return
                showMovieTicketTip()
            } catch (e: JSONException) {
            }
        }
    }

    private fun showMovieTicket() {
        if (movieTicketPopupWindow == null) {
            // Throws if movieDetail is null. A seed status of 1 marks the ticket as a feature;
            // both values are captured only when the popup is first built.
            val isFeature = PlayerManager.get().movieDetail!!.content.seed_movie_status_int==1
            var userId = UserInfoGlobal.getInstance().getUserId().toString()
            movieTicketPopupWindow = MovieTicketPopupWindow(
                requireContext(),
                userId,
                commonExperienceVM.curMovieId ?: "",
                isFeature,0.25f
            )
        }
        // A second request while the popup is showing does nothing.
        if (movieTicketPopupWindow?.isShowing == true) return
        movieTicketPopupWindow!!.show(viewPlay, "")
    }
    /**
     * 显示电影兑换票提示
     */
    private fun showMovieTicketTip() {
        if (movieTicketHelper == null) {
            // Built once with the fragment's handler. Its click posts the popup 300 ms later, and
            // onDestroyView cancels that post if it is still pending.
            movieTicketHelper = MovieTicketHelper(requireContext(), handler)
            movieTicketHelper?.onViewClickedListener = object : MovieTicketHelper.OnViewClickedListener {
                override fun onViewClickedListener() {
                    handler.postDelayed({ showMovieTicket() }, 300)
                }
            }
        }
        // Only the first call shows the tip; the line below makes every later call skip it.
        if (tempTicketText != null) {
            movieTicketHelper?.showMovieTicket(tempTicketText!!, viewPlay)
        }
        tempTicketText = null
    }

    private fun loadShareStatus(movieId: String?, position: String) {
        getApiServiceInstance().getShareAwardStatus(movieId, position).enqueue(object : BaseRetrofitCallBack<ShareStatusEntity>() {
            override fun onSuccess(call: Call<ShareStatusEntity>, response: Response<ShareStatusEntity>, shareStatusEntity: ShareStatusEntity) {

                // Has no effect if the main cover has not been built when the response arrives.
                goodMovieCover?.shareActivityStatus(shareStatusEntity)
            }
        })
    }


    private val listener = object : SinglePlayerEventListener() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            super.onPlayerEvent(eventCode, bundle)
            // Only this event code re-attaches viewPlay; every other event goes only to the base
            // listener.
            if (eventCode == -99018) {
                iFilmRootContext?.getPlayManager()?.attachView(viewPlay)
            }
        }
    }


    /**
     * 分享微信的框框
     *
     */
    private fun showShareDialog() {
        val movieId: String? = commonExperienceVM.curMovieId
        RequestManager.getShareQrCode(movieId ?: "", "OVERDUE_MOVIE_PLAY", object : ObserverCallback<ShareQrCodeEntity>() {
            override fun onSuccess(shareQrCodeEntity: ShareQrCodeEntity?) {
                // An empty result or a failure leaves the screen unchanged; only a response with
                // content reaches the cover's share view.
                if (shareQrCodeEntity == null || shareQrCodeEntity.content == null) {
                    return
                }
                goodMovieCover?.shareWechat(shareQrCodeEntity)
            }

            override fun onFailed(message: String) {

            }

        })
    }
}
