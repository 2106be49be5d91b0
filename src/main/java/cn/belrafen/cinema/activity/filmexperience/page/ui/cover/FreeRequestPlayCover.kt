/*
 * A player cover for a film watched before purchase: it shows a sliding purchase prompt during
 * playback, a replay-and-buy group when playback ends, and a payment dialog. onCreateCoverView
 * inflates the layout and sends clicks to onClick. onPlayerEvent schedules the prompt on one
 * player event and handles the end of playback on another. The group-value listener is registered
 * in onReceiverBind and removed in onReceiverUnBind, and it resizes or shifts views as the layout
 * keys change. The pay checks need filmExperienceItem from setData, and a successful payment marks
 * the item exchanged and restarts playback through SinglePlayer.
 */
package cn.belrafen.cinema.activity.filmexperience.page.ui.cover

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import cn.welrafen.service.ChipRateManager
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.FreeVodPayLogManager
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dialog.FreePayDialog
import cn.belrafen.cinema.view.TranslationSmallView
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.receiver.IReceiverGroup
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float

//普通播放
const val vertical_cover_has_attach = "vertical_cover_has_attach"

//重新播放
const val vertical_cover_click_screen = "vertical_cover_click_screen"

//正常观看的封面
const val horizontal_cover_has_attach = "horizontal_cover_has_attach"

//移动网络播放视频要显示提示
const val on_mobile_show = "on_mobile_show"

//正常观看的封面上移
const val horizontal_cover_trans_y = "horizontal_cover_trans_y"

/**
 * Receives player events and group values as a BaseCover, and handles its own view clicks as the
 * OnClickListener.
 */
class FreeRequestPlayCover : BaseCover, View.OnClickListener {

    /**
     * Used as the log tag only in the horizontal_cover_trans_y branch.
     */
    val TAG = "FreeRequestPlayCover"

    /**
     * Callbacks into the host. isHorizontal decides whether a dialog may open now, and
     * isDetailViewShow decides whether the end of playback loops or shows the completion group.
     */
    interface Listener {

        fun isHorizontal(): Boolean

        fun isDetailViewShow(): Boolean

        fun backVerticalScreen()

        fun onPayComplete()

        fun buyMovieSuccess(currentItem: FilmExperienceItem?)
    }

    /**
     * Only setData assigns this, and only with a non-null value, so setData(null) keeps the
     * previous item. onPaySuccess sets exchange_status_int to 1 on it, which stops later start
     * events from showing the prompt.
     */
    var filmExperienceItem: FilmExperienceItem? = null

    val listener: Listener

    /**
     * Posted 10000 ms after a qualifying start event, and removed before each repost and in
     * changeAndReset, so at most one run stays pending.
     */
    private val smallAction = Runnable { translationView?.start() }

    private val logManager = FreeVodPayLogManager();

    /**
     * These view fields stay null until onCreateCoverView runs, so every later access uses safe
     * calls; setData is the one exception.
     */
    private var horizontalImageView: ImageView? = null

    private var playCompleteGroup: Group? = null

    private var playCompleteTopView: View? = null

    private var backIcon: View? = null

    private var buyBtn: TextView? = null

    private var replayIcon: ImageView? = null

    /**
     * The sliding purchase prompt; clicking it opens the dialog just as the buy button does, but
     * logs a different source value.
     */
    private var translationView: TranslationSmallView? = null

    constructor(context: Context?, listener: Listener) : super(context) {
        this.listener = listener
    }

    private fun shouldShowPayBtn(): Boolean {
        val filmExperienceItem = filmExperienceItem ?: return false
        return filmExperienceItem.movie_goods_Info?.seed_movie_status_int == 1 && filmExperienceItem.movie_goods_Info?.exchange_status_int != 1
    }

    /**
     * Hides both overlays and cancels the pending slide. Resetting translationView makes
     * isResetState true again, so the next start event schedules the slide anew.
     */
    fun changeAndReset() {
        playCompleteGroup?.visibility = View.GONE
        translationView?.visibility = View.GONE
        translationView?.removeCallbacks(smallAction)
        translationView?.reset()
    }

    /**
     * Non-null while a dialog is open; the dismissed callback clears it. newDialog returns early
     * while it is set, which prevents a second dialog.
     */
    var dialog: FreePayDialog? = null

    fun newDialog() {
        // The network check comes first, so with no connection only a toast appears and neither
        // the dialog nor the orientation changes.
        if (!NetworkUtil.isNetWorkConnected()) {
            ToastUtil.showToast("网络异常")
            return
        }

        if (dialog != null) {
            return
        }

        // The screen goes back to vertical before the dialog is built, so the dialog never opens
        // over the horizontal layout.
        if (listener.isHorizontal()) {
            listener.backVerticalScreen()
        }

        val dialog = FreePayDialog(context)
        // The safe cast passes null as the Activity when the cover's context is not an Activity.
        dialog.setData(filmExperienceItem, getContext() as? Activity)
        dialog.payListener = object : FreePayDialog.PayListener {
            override fun dismissed() {
                this@FreeRequestPlayCover.dialog = null
            }

            override fun onPaySuccess() {
                this@FreeRequestPlayCover.onPaySuccess()
            }
        }
        dialog.show()
        this@FreeRequestPlayCover.dialog = dialog
    }

    override fun onClick(v: View) {
        when (v.id) {

            // Both replay views restart playback, log the movie id ("0" when it is missing) and
            // hide the completion group.
            R.id.cover_free_request_replay_icon,
            R.id.cover_free_request_replay -> {
                PlayerLogCreater.startPlayLogNumber0("replay")
                requestReplay(null)
                logManager.clickRePlay(filmExperienceItem?.movie_id ?: "0")
                playCompleteGroup?.visibility = View.GONE
            }

            R.id.cover_free_request_replay_back_icon -> {
                listener.backVerticalScreen()
            }

            R.id.cover_free_request_buy_btn -> {
                // toDetails is read before newDialog, because newDialog may call
                // backVerticalScreen and change what isHorizontal returns. The log runs even if
                // newDialog returned early, but is skipped when no item is set.
                val toDetails = if (listener.isHorizontal()) "1" else "0"
                newDialog()
                val filmExperienceItem = filmExperienceItem ?: return
                logManager.clickBuyMovie(filmExperienceItem.movie_id ?: "0", "1", toDetails)
            }

            R.id.cover_free_request_play_view -> {

                val toDetails = if (listener.isHorizontal()) "1" else "0"
                newDialog()
                val filmExperienceItem = filmExperienceItem ?: return
                // The source value is "0" here and "1" for the buy button, which tells the two
                // entry points apart in the log.
                logManager.clickBuyMovie(filmExperienceItem.movie_id ?: "0", "0", toDetails)

            }

        }
    }

    /**
     * Inflates with a null root and wires the clickable views to onClick; the nullable views are
     * kept for later sizing and visibility changes.
     */
    override fun onCreateCoverView(context: Context?): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.cover_free_request_play, null)
        inflate.findViewById<View>(R.id.cover_free_request_replay).setOnClickListener(this)
        horizontalImageView = inflate.findViewById(R.id.cover_free_request_play_horizontal_poster)
        playCompleteGroup = inflate.findViewById(R.id.cover_free_request_replay_group)
        playCompleteTopView = inflate.findViewById(R.id.cover_free_request_tip_view)
        backIcon = inflate.findViewById<View>(R.id.cover_free_request_replay_back_icon)?.apply {
            setOnClickListener(this@FreeRequestPlayCover)
        }
        buyBtn = inflate.findViewById<TextView>(R.id.cover_free_request_buy_btn).apply {
            background = ShapeFactory.newInstanceGradient(4.getDp2Float(),
                    Color.parseColor("#FFF0CB98"),
                    Color.parseColor("#FFE2B573"),
                    true)

            setOnClickListener(this@FreeRequestPlayCover)

        }
        replayIcon = inflate.findViewById(R.id.cover_free_request_replay_icon)


        inflate.findViewById<View>(R.id.cover_free_request_tip_view_bg).setOnClickListener(this)
        inflate.findViewById<View>(R.id.cover_free_request_replay_icon).setOnClickListener(this)
        inflate.findViewById<View>(R.id.cover_free_request_replay).setOnClickListener(this)
        translationView = inflate.findViewById<TranslationSmallView>(R.id.cover_free_request_play_view)?.apply {
            setOnClickListener(this@FreeRequestPlayCover)
        }
        return inflate
    }



    /**
     * The item is marked exchanged before the listener is notified, so any pay check made later
     * sees the movie as bought.
     */
    fun onPaySuccess() {
        filmExperienceItem?.movie_goods_Info?.exchange_status_int = 1
        listener.onPayComplete()
        dialog?.dismiss()

        translationView?.visibility = View.GONE
        playCompleteGroup?.visibility = View.GONE
        listener.buyMovieSuccess(filmExperienceItem)
        // Playback pauses, and then a new data source is built with the current movie id (0 when
        // SinglePlayer has no data source) and the default resolution, which replaces the running
        // stream.
        SinglePlayer.pause("free 点播支付成功，暂停")
        val dataSource = DataSourcePhone()
        dataSource.setMovieId(SinglePlayer.mDataSource?.movieId ?: 0)
        dataSource.setRate(ChipRateManager().defaultResolution)

        SinglePlayer.get().play(dataSource, 5, true)
    }


    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {

            //开始播放
            -99018 -> {
                playCompleteGroup?.visibility = View.GONE
                val filmExperienceItem = filmExperienceItem ?: return
                // Example: seed status 1 with exchange 0 shows the prompt. Exchange 1, a different
                // seed status, or a null movie_goods_Info returns with the prompt hidden.
                val shouldShowPayBtn = filmExperienceItem.movie_goods_Info?.seed_movie_status_int == 1 && filmExperienceItem.movie_goods_Info?.exchange_status_int != 1
                if (!shouldShowPayBtn) {
                    return
                }
                // If the prompt is already visible, the method returns so that repeated start
                // events do not restart the 10 s timer.
                if (translationView?.visibility == View.VISIBLE) {//已展示
                    return
                }
                translationView?.visibility = View.VISIBLE
                // The slide is scheduled only from the reset state; a prompt that has already slid
                // is made visible without animating again.
                if (translationView?.isResetState() != true) {
                    return
                }
                //10s 后出现
                translationView?.removeCallbacks(smallAction)
                translationView?.postDelayed(smallAction, 10000)

            }


            //播放完成
            -99016 -> {
                // Without the detail view, playback loops at once; otherwise the completion group
                // replaces the prompt.
                if (!listener.isDetailViewShow()) {
                    requestReplay(null)
                } else {
                    translationView?.visibility = View.GONE
                    playCompleteGroup?.visibility = View.VISIBLE
                    if (listener.isHorizontal()) {
                        // The back icon appears only in horizontal mode; the
                        // horizontal_cover_has_attach false branch hides it again.
                        backIcon?.visibility = View.VISIBLE
                    }

                    //收费，且横屏，也不弹框，等竖屏了再处理
                    if (!listener.isHorizontal()) {
                        // In horizontal mode the dialog is left for later, when the screen is
                        // vertical again; the popup is logged only when an item is set.
                        newDialog()

                        val filmExperienceItem = filmExperienceItem ?: return
                        logManager.popupDialog(filmExperienceItem.movie_id ?: "0")
                    }

                }
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * filterKeys limits the updates to the five keys that match the constants at the top of the
     * file.
     */
    private val groupValueUpdateListener = object : IReceiverGroup.OnGroupValueUpdateListener {
        override fun onValueUpdate(key: String, value: Any?) {
            when (key) {
                "horizontal_cover_has_attach" -> {

                    // All four views must exist and have ConstraintLayout params, otherwise the
                    // branch returns before any size changes.
                    val on = value as? Boolean ?: return
                    val params = translationView?.layoutParams as? ConstraintLayout.LayoutParams
                            ?: return
                    val bp = buyBtn?.layoutParams as? ConstraintLayout.LayoutParams ?: return
                    val rip = replayIcon?.layoutParams as? ConstraintLayout.LayoutParams ?: return
                    val pcv = playCompleteTopView?.layoutParams as? ConstraintLayout.LayoutParams
                            ?: return
                    if (on) {
                        // true applies the larger horizontal sizes, for example a 25 dp left
                        // margin and 15f text; false restores 12 dp and 12f and hides the back
                        // icon.
                        params.leftMargin = 25.getDp()
                        params.bottomMargin = 25.getDp()
                        params.height = 37.getDp()
                        bp.width = 108.getDp()
                        bp.height = 36.getDp()
                        buyBtn?.setTextSize(15f)
                        rip.topMargin = 33.getDp()
                        pcv.topMargin = 141.getDp()
                    } else {
                        params.leftMargin = 12.getDp()
                        params.bottomMargin = 15.getDp()
                        params.height = 32.getDp()
                        bp.width = 104.getDp()
                        bp.height = 34.getDp()
                        buyBtn?.setTextSize(12f)
                        rip.topMargin = 29.getDp()
                        pcv.topMargin = 54.getDp()
                        backIcon?.setVisibility(View.GONE)

                    }
                    translationView?.requestLayout()
                }
                "on_mobile_show" -> {
                    val onMobileShow = value as? Boolean ?: return
                    val translationView = translationView ?: return
                    if (onMobileShow) {
                        // While the mobile-network notice is shown, the prompt is hidden; when the
                        // notice goes away, the prompt is shown again.
                        translationView.visibility = View.GONE
                    } else {
                        translationView.visibility = View.VISIBLE
                    }

                }


                "vertical_cover_click_screen" -> {
                    val click = value as? Boolean ?: return
                    val ss = translationView ?: return

                    if (click) {
                        //向上移动22
                        ss.translationY = (-22).getDp2Float()
                    } else {
                        //移动到原位置
                        ss.translationY = 0F

                    }
                }

                "horizontal_cover_trans_y" -> {
                    // The value is a raw pixel offset that is negated, so 30 moves the prompt up
                    // by 30 px; it is not converted from dp.
                    val ss = value as? Int ?: return

                    LogUtil.d(TAG, "trans_y:" + ss)
                    translationView?.translationY = (-ss).toFloat()
                }

                "vertical_cover_has_attach" -> {
                    val on = value as? Boolean ?: return
                    val translationView = translationView ?: return
                    val params = translationView.layoutParams as ConstraintLayout.LayoutParams
                    // Losing the vertical layout resets the offset, and when SinglePlayer reports
                    // state 6 it also replays and hides the completion group.
                    if (!on) {//恢复原位置
                        translationView.translationY = 0f
                        //播放完成时重新播放
                        if (SinglePlayer.getState() == 6) {
                            requestReplay(null)
                            playCompleteGroup?.visibility = View.GONE
                        }
                        translationView.requestLayout()

                    } else {
                        translationView.translationY = 0F
                        translationView.requestLayout()
                    }

                }

            }
        }

        override fun filterKeys(): Array<String> {
            return arrayOf(
                    "vertical_cover_has_attach",
                    "horizontal_cover_has_attach",
                    "horizontal_cover_trans_y",
                    "vertical_cover_click_screen",
                    "on_mobile_show"
            )

        }

    }

    /**
     * Registration here is paired with the unregister in onReceiverUnBind, so updates reach the
     * cover only while it is bound.
     */
    override fun onReceiverBind() {
        super.onReceiverBind()
        groupValue.registerOnGroupValueUpdateListener(groupValueUpdateListener)
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        groupValue.unregisterOnGroupValueUpdateListener(groupValueUpdateListener)
        // Hiding both overlays on unbind means a later bind starts with no prompt or completion
        // group visible.
        translationView?.visibility = View.GONE
        playCompleteGroup?.visibility = View.GONE
    }

    override fun getCoverLayer(): Int {
        return 64
    }

    /**
     * Must run after onCreateCoverView because of the non-null assertion. The poster loads even
     * when value is null, but a null value leaves the stored item unchanged.
     */
    fun setData(value: FilmExperienceItem?) {
        GlideUtil.loadUrl(horizontalImageView!!, value?.movie_horizontal_pic_str)

        if (value == null) {
            return
        }
        this.filmExperienceItem = value
    }

}
