/*
 * A home-screen card that shows one SpecialFilmEntity: its cover, title image or plain name,
 * description, 1-based index, and either play and collect buttons or a booking button with a date.
 * setData stores the entity, and the click handlers, the status refreshers and the interface
 * properties all read that stored entity, so setData has to run before any of them. Detail, play,
 * poster and voice clicks are passed on to specialFilmListener. Collect and booking clicks are
 * handled here: they send a request and update the entity's status fields in the success callback.
 * A player owner uses playContainer and onStartPlay/onStopPlay to swap between cover and video,
 * and setVoiceIcon keeps the player volume and the voice icon in line with WelcomeHomeItemView's
 * shared mute flag.
 */
package cn.belrafen.cinema.view.home.view.special

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.view.MovieTitleImageView
import cn.belrafen.cinema.entity.home.OrderEntity
import cn.belrafen.cinema.entity.specialfilm.SpecialFilmEntity
import cn.belrafen.cinema.interface_package.AbsAlphaChange
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.SpecialFilmLogManager
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.utils.NoFastClickUtils
import cn.belrafen.cinema.utils.livechannel.util.volume.VolumeUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.view.GradientTextView
import cn.belrafen.cinema.view.RoundRectBoredConstraintLayout
import cn.belrafen.cinema.view.home.WelcomeHomeItemView

import com.belrafen.base.player.utils.NetworkUtils
import cn.belrafen.cinema.view.IconAndTextView
import com.belrafen.basic.view.screen.getDp2Float

/**
 * Acts at once as the card layout, its own click handler for every clickable child, a
 * SpecialFilmPlayItemView for the player owner, and an AbsAlphaChange target for the dimming
 * overlay.
 */
class SpecialFilmView : ConstraintLayout, View.OnClickListener, SpecialFilmPlayItemView, AbsAlphaChange {

    //封面图
    private var mThumbImageView: ImageView? = null
    //声音图标
    private var mVoiceIconView: ImageView? = null
    //影片名字的标题
    private var mMovieNameImageView: MovieTitleImageView? = null
    //影片名字
    private var mMovieNameTextView: TextView? = null
    //影片序号
    private var mIndexTextView: GradientTextView? = null
    //阴影
    private var mAlphaView: View? = null
    //影片描述
    private var mDesTextView: TextView? = null
    //播放按钮
    private lateinit var mPlayLayout: IconAndTextView
    //收藏或者取消收藏文字
    private lateinit var mIntCollectionLayout: IconAndTextView
    //预约或者取消预约文字
    private lateinit var mIntBookingLayout: IconAndTextView
    //预约日期或者上映日期
    private lateinit var mIntBookingTagView: TextView
    //装放播放器的父容器
    private lateinit var mRelPlayContainer: RelativeLayout
    //整个艺术馆点击的实体Bean
    private var mSpecialFilmEntity: SpecialFilmEntity? = null
    /**
     * Root container of the inflated layout; init gives it a 12dp corner radius.
     */
    private lateinit var mRoundRectConstraintLayout: RoundRectBoredConstraintLayout
    /**
     * Receives detail, play, voice and poster clicks. While it is null those clicks do nothing,
     * but collect and booking still work because they are handled locally.
     */
    var specialFilmListener: SpecialFilmListener? = null

    /**
     * Passes null attrs to the two-argument constructor, so init runs exactly once for both entry
     * points.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun updateCategoryViews() {
        // Trailers show booking and the release date and hide play and collect. All other
        // categories do the reverse, except that collect stays hidden for renewal users.
        if (TextUtils.equals(mSpecialFilmEntity?.movie_category_type, Constants.MOVIE_CATEGORY_TRAILER)) {
            mIntCollectionLayout.visibility = GONE
            mPlayLayout.visibility = GONE
            mIntBookingLayout.visibility = VISIBLE
            mIntBookingTagView.visibility = VISIBLE
            updateStatusBooking()
        } else {
            // The renewal flag is read fresh from LoginUserManager on each call. A null userInfo
            // counts as not renewing, so the collect button stays visible.
            mIntCollectionLayout.visibility = if (LoginUserManager.getInstance().userInfo != null && LoginUserManager.getInstance().userInfo.isUserRenew) GONE else VISIBLE
            mPlayLayout.visibility = VISIBLE
            mIntBookingLayout.visibility = GONE
            mIntBookingTagView.visibility = GONE
            updateStatusCollect()
        }
    }

    /**
     * 给XML布局文件赋值
     */
    fun setData(specialFilmEntity: SpecialFilmEntity) {
        // Stored first, because updateCategoryViews and the status refreshers read the field
        // rather than the parameter.
        mSpecialFilmEntity = specialFilmEntity
        //静音按钮取消显示
        noticeVoiceIcon(false)
        //加载艺术馆图片
        GlideUtil.loadUrl(mThumbImageView!!, specialFilmEntity.movie_horizontal_pic)
        //加载艺术馆名字标题
        mMovieNameImageView?.loadImageUrl(specialFilmEntity.movie_name_img)
        //艺术馆描述
        mDesTextView?.text = specialFilmEntity.movie_desc
        //没有图片时显示影片名字
        if (specialFilmEntity.movie_horizontal_pic == null) {
            // The plain name shows only when the picture URL is null. An empty URL string still
            // hides the name.
            mMovieNameTextView?.visibility = VISIBLE
            mMovieNameTextView?.text = specialFilmEntity.movie_name
        } else {
            mMovieNameTextView?.visibility = GONE
        }
        //艺术馆序号
        mIndexTextView?.text = (specialFilmEntity.index + 1).toString()

        //预约日期或者上映日期
        mIntBookingTagView.text = specialFilmEntity.movie_release_time ?: ""

        // Runs last, so visibility and checked state reflect the entity that was just bound. It
        // also overrides the collect visibility that init chose.
        updateCategoryViews()
    }

    private fun init(context: Context) {
        // Inflating with this view as root adds the layout's children to it directly, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_special_film, this)
        mThumbImageView = findViewById(R.id.view_special_film_iv_thumb)
        mVoiceIconView = findViewById(R.id.view_special_film_voice_icon)
        mMovieNameImageView = findViewById(R.id.view_iv_movie_name)
        mMovieNameTextView = findViewById(R.id.view_tv_movie_name)
        mIndexTextView = findViewById(R.id.tv_index)
        mAlphaView = findViewById(R.id.view_alpha_view)
        mDesTextView = findViewById(R.id.view_special_film_des)
        mPlayLayout = findViewById(R.id.view_special_film_play)
        mIntCollectionLayout = findViewById(R.id.view_special_film_collection)
        mIntBookingLayout = findViewById(R.id.view_special_film_booking)
        mRelPlayContainer = findViewById(R.id.view_special_film_rl_play_container)
        mIntBookingTagView = findViewById(R.id.view_iv_trailer_time_tag)
        mRoundRectConstraintLayout = findViewById(R.id.rrcl_layout)
        // 12 is converted to a float pixel size and then truncated to an Int for the corner
        // radius.
        mRoundRectConstraintLayout.setCornerRadius(getDp2Float(12).toInt())

        // Every clickable child routes to the single onClick below, which branches on the view id.
        mPlayLayout.setOnClickListener(this)
        mIntCollectionLayout.setOnClickListener(this)
        mIntBookingLayout.setOnClickListener(this)
        mDesTextView?.setOnClickListener(this)
        mVoiceIconView?.setOnClickListener(this);
        mMovieNameImageView?.setOnClickListener(this)
        mThumbImageView?.setOnClickListener(this)

        // Checked shows the collected or booked icon, unchecked the add icon. Booking and
        // collection share the same checked icon.
        mIntCollectionLayout.setDefaultIcon(R.drawable.icon_special_film_add)
        mIntCollectionLayout.setCheckedIcon(R.drawable.icon_special_film_collection)
        mIntBookingLayout.setDefaultIcon(R.drawable.icon_home_daily_appointment)
        mIntBookingLayout.setCheckedIcon(R.drawable.icon_special_film_collection)
        //隐藏收藏按钮
        if (LoginUserManager.getInstance().userInfo != null && LoginUserManager.getInstance().userInfo.isUserRenew) {
            mIntCollectionLayout.visibility = GONE
            // Renewal users get a different play label and no collect button; everyone else gets
            // the normal play label.
            mPlayLayout.setTextString("续费播放")
        } else {
            mIntCollectionLayout.visibility = VISIBLE
            mPlayLayout.setTextString("播放")
        }
        // The overlay starts fully transparent, and alphaChange darkens it later.
        mAlphaView?.alpha = 0f
        // Syncs player volume and the icon at creation time, before any entity is bound.
        setVoiceIcon()
    }


    override fun onClick(view: View) {
        when (view.id) {
            //查看详情
            R.id.view_iv_movie_name, R.id.view_special_film_des -> specialFilmListener?.onDetailClick(mSpecialFilmEntity?.movie_id!!.toInt(), mSpecialFilmEntity?.movie_type!!.toInt())
            //在Item点击静音
            R.id.view_special_film_voice_icon -> {
                // Flips the mute flag shared with WelcomeHomeItemView. The log then reads the new
                // value: 1 when now muted, 0 when now unmuted. This branch does not refresh the
                // icon; that is left to the listener.
                WelcomeHomeItemView.setMute(!WelcomeHomeItemView.isMute())
                //静音埋点
                SpecialFilmLogManager.buriedSpecialFilmVoice(if (WelcomeHomeItemView.isMute()) 1 else 0)
                specialFilmListener?.onVoiceIconClick()
            }
            //播放
            R.id.view_special_film_play -> specialFilmListener?.onPlayIconClick(mSpecialFilmEntity?.movie_id!!.toInt(), if (mSpecialFilmEntity?.movie_type == "2") 2 else 1)
            //收藏 取消收藏
            R.id.view_special_film_collection -> {
                // Offline clicks only show a toast. Rapid repeat clicks that NoFastClickUtils
                // rejects are dropped before any request is sent.
                if (!NetworkUtils.isNetConnected(context)) {
                    ToastUtil.showToast("请检查您的网络")
                    return
                }
                if (!NoFastClickUtils.noFastClick()) {
                    return
                }

                // A click before setData has bound an entity ends here without any effect.
                val entity = mSpecialFilmEntity ?: return

                // A status of 1 means collected and triggers removal. Any other value, including
                // 0, triggers collecting.
                if (entity.collect_status == 1) { //取消收藏
                    // The entity and the checked icon change only inside the callback handed to
                    // MovieStatusManager, not at click time.
                    MovieStatusManager.deleteCollectMovie(entity.movie_id) {
                        // The status and the log both use the entity captured at click time.
                        entity.collect_status = 0
                        updateStatusCollect()
                        //影片埋点
                        SpecialFilmLogManager.buriedSpecialFilmSheet(entity.movie_id, "0")
                    }
                } else { //收藏
                    MovieStatusManager.collectMovie(entity.movie_id) {
                        entity.collect_status = 1
                        //影片埋点
                        SpecialFilmLogManager.buriedSpecialFilmSheet(entity.movie_id, "1")
                        updateStatusCollect()
                    }
                }
            }
            //预约 取消预约
            R.id.view_special_film_booking -> {
                if (!NetworkUtils.isNetConnected(context)) {
                    ToastUtil.showToast("请检查您的网络")
                    return
                }

                if (!NoFastClickUtils.noFastClick()) {
                    return
                }
                val entity = mSpecialFilmEntity ?: return

                // operateStatus is the target state: a booked film (1) requests 0, any other
                // status requests 1.
                val operateStatus = if (entity.booking_status == 1) 0 else 1
                //预约取消埋点
                SpecialFilmLogManager.buriedSpecialFilmBooking(operateStatus, entity.movie_id)

                // The booking log above is sent before this request, whatever its result turns out
                // to be.
                RequestManager.add_or_del_reservation(entity.movie_id, operateStatus,
                        object : ObserverCallback<OrderEntity>() {

                            override fun onFailed(message: String?) {
                                // A null message falls back to a generic failure text. Nothing
                                // else changes, so the icon keeps its old state.
                                ToastUtil.showToast(message ?: "失败")
                            }

                            override fun onSuccess(t: OrderEntity?) {
                                // The new status is stored only on success, so the displayed state
                                // follows what the server accepted.
                                entity.booking_status = operateStatus
                                updateStatusBooking()
                            }
                        })
            }

            R.id.view_special_film_iv_thumb -> {
                // Passes this view itself rather than the entity, so the listener can reach
                // playContainer and the play callbacks.
                specialFilmListener?.onPosterClick(this)
            }
        }
    }

    /**
     * 静音图标的显示的状态
     */
    override fun noticeVoiceIcon(isShow: Boolean) {
        mVoiceIconView?.visibility = if (isShow) VISIBLE else GONE
    }

    fun updateStatusBooking() {
        // A null entity or any status other than 1 shows the unbooked icon and label.
        val isBooking = mSpecialFilmEntity?.booking_status == 1
        mIntBookingLayout.setChecked(isBooking)
        mIntBookingLayout.setTextString(if (isBooking) "已预约" else "预约")
    }

    fun updateStatusCollect() {
        mIntCollectionLayout.setChecked(mSpecialFilmEntity?.collect_status == 1)
    }

    /**
     * The view the player owner puts the video surface into. onStartPlay and onStopPlay toggle its
     * visibility.
     */
    override val playContainer: ViewGroup
        get() = mRelPlayContainer

    // Throws if read before setData has bound an entity.
    override val specialFilmEntity: SpecialFilmEntity
        get() = mSpecialFilmEntity!!

    /**
     * Null until setData runs, unlike specialFilmEntity, which throws in that case.
     */
    override val movieId: String?
        get() = mSpecialFilmEntity?.movie_id

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-syncs on each attach, because the shared mute flag or the system volume may have
        // changed while the view was detached.
        setVoiceIcon()
    }

    fun setVoiceIcon() {
        // While the picture-in-picture window is running, neither the player volume nor the icon
        // is touched.
        if (BelrafenPipWindow.isRunning()) return

        if (mVoiceIconView == null) {
            return
        }
        if (WelcomeHomeItemView.isMute()) {
            // Besides choosing the icon, this method sets the SinglePlayer volume: 0 when muted,
            // full otherwise.
            SinglePlayer.setVolume(0f, 0f)
            mVoiceIconView?.setImageResource(R.drawable.icon_welcome_voice_mute)
        } else {
            SinglePlayer.setVolume(1f, 1f)

            // 获取当前音量大小
            val current = VolumeUtil.getCurrentVolumeMusicValue()
            // 获取最大音量大小
            val max = VolumeUtil.getMaxVolumeMusicValue()
            // A max of -1 is treated as unreadable and shows the mute icon, even though the player
            // volume was just set to full.
            if (max == -1) {
                mVoiceIconView?.setImageResource(R.drawable.icon_welcome_voice_mute)
                return
            }

            // 设置渐变的值
            val gradualChange = current.toFloat() / max
            // The ratio picks one of four icons. For example, 4/15 ≈ 0.267 shows small, and 5/15 ≈
            // 0.3333 is just above 0.333f, so it shows middling.
            if (gradualChange <= 0) {
                mVoiceIconView?.setImageResource(R.drawable.icon_welcome_voice_mute)
            } else if (gradualChange <= 0.333f) {
                mVoiceIconView?.setImageResource(R.drawable.icon_welcome_voice_small)
            } else if (gradualChange <= 0.666f) {
                mVoiceIconView?.setImageResource(R.drawable.icon_welcome_voice_middling)
            } else {
                mVoiceIconView?.setImageResource(R.drawable.icon_welcome_voice_big)
            }
        }
    }

    //开始播放视频,封面不显示
    override fun onStartPlay() {
        // INVISIBLE keeps the cover's layout space, so the card does not resize while the video
        // plays.
        mThumbImageView?.visibility = INVISIBLE
        mRelPlayContainer.visibility = VISIBLE
    }

    //停止播放视频，封面显示
    override fun onStopPlay() {
        mThumbImageView?.visibility = VISIBLE
        // The container is set to GONE but its children are not removed; resetAlpha checks
        // childCount to tell whether a player is still inside.
        mRelPlayContainer.visibility = GONE
    }

    override fun alphaChange(percent: Float) {
        // The percent is used directly as the overlay's alpha, so callers pass values from 0 to 1.
        mAlphaView?.alpha = percent
    }

    override fun resetAlpha() {
        mAlphaView?.alpha = 0f
        // Cover opacity is restored only when no player view is left in the container.
        if (mRelPlayContainer.childCount == 0) {
            mThumbImageView?.alpha = 1f
        }
    }

    override fun animatorImageAlpha(isHideAnimator: Boolean) {
        if (isHideAnimator) { //视频开始播放，封面看不见
            // Only visibility changes here; despite the name, nothing is animated in this method.
            mThumbImageView?.visibility = INVISIBLE
        } else {
            mThumbImageView?.visibility = VISIBLE
        }
    }
}
