/*
 * A rounded card for the home welcome slot. It inflates its layout, binds a movie entry to the
 * poster, the small title image, the description and the button set, and routes clicks to an
 * OnHomeEventListener. setData chooses between the trailer layout (reserve button and release
 * time) and the feature layout (play and add-to-playlist group). Click actions need both
 * homeEntity and the listener to be set, and each one first checks the network. The mute flag sits
 * in the companion object, so every instance shares it. The voice icon and the player volume both
 * follow that flag. A foreground drawable, sized in onSizeChanged, is painted over the children.
 */
package cn.belrafen.cinema.view.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.adapter.OnHomeEventListener
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity.CatgItemListEntity
import cn.belrafen.cinema.interface_package.AbsAlphaChange
import cn.belrafen.cinema.interface_package.AbsScrollFocusHelper
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.livechannel.util.volume.VolumeUtil
import cn.belrafen.cinema.view.ProgressBarButton
import cn.belrafen.cinema.view.RoundRectConstraintLayout

import com.belrafen.vcinemalibrary.utils.NetworkUtil

/**
 * 主页欢迎位的 item 布局，包含播放、添加片单、预约电影以及声音的控制
 */
class WelcomeHomeItemView : RoundRectConstraintLayout,
    View.OnClickListener,
    AbsAlphaChange,
    AbsScrollFocusHelper {

    private var posterImage: ImageView? = null      //! 海报图
    private var smallPoster: ImageView? = null      //! 电影小图标
    private var movieIntroduction: TextView? = null //! 电影简介
    private var playButton: TextView? = null        //! 播放按钮
    private var reserveButton: ProgressBarButton? = null   //! 预约按钮（预告片的时候显示，正片的时候隐藏）
    private var timeText: TextView? = null          //! 上映时间（预告片显示，正片隐藏）

    private var alphaView: View? = null

    private var playGroup:Group? = null             //! 播放和添加的按钮组
    private var playContainer: FrameLayout? = null          //! 播放容器
    private var containerLayout: RelativeLayout? = null
    private var foregroundDrawable: Drawable? = null   //! 前景图
    private var homeEventListener: OnHomeEventListener? = null //! 点击事件

    private var homeEntity: CatgItemListEntity? = null     //! 电影的实体类

    private var pos = -1  //! 当前 item 的位置

    private val tag = "WelcomeHomeItemView"

    //! 添加播放按钮
    private var addPlaylistButton: ProgressBarButton? = null

    //! 声音按钮
    private var voiceIconLayout: View? = null
    private var voiceIcon: ImageView? = null

    /**
     * The state is process-wide, not per view. Toggling it in one item changes what every other
     * item shows the next time it calls setVoiceIcon.
     */
    companion object {
        //! 默认是静音播放
        private var muted = true

        fun isMute() = muted

        fun setMute(mute: Boolean) {
            muted = mute
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        setCornerRadius(12.dp)
        LayoutInflater.from(context)
            .inflate(R.layout.item_view_welcome_home, this, true)


        voiceIconLayout = findViewById(R.id.view_home_welcome_voice_icon_layout)
        voiceIcon = findViewById(R.id.view_home_welcome_voice_icon)

        containerLayout = findViewById(R.id.view_home_fl_container)
        alphaView = findViewById(R.id.view_home_alpha_view)
        playContainer = findViewById(R.id.view_home_play_container)
        posterImage = findViewById(R.id.view_home_iv_poster)
        smallPoster = findViewById(R.id.iv_home_small_poster)
        movieIntroduction = findViewById(R.id.view_home_movie_introduction)
        playButton = findViewById(R.id.view_home_btn_play)
        addPlaylistButton = findViewById(R.id.view_home_btn_add_playlist)
        playGroup = findViewById(R.id.view_home_group_play)
        reserveButton = findViewById(R.id.view_home_btn_reserve)
        timeText = findViewById(R.id.view_home_tv_time)

        reserveButton?.setOnClickListener(this)
        playButton?.setOnClickListener(this)
        addPlaylistButton?.setOnClickListener(this)
        voiceIconLayout?.setOnClickListener(this)

        findViewById<View>(R.id.view_home_to_detail).setOnClickListener(this)

        foregroundDrawable = context.resources.getDrawable(R.drawable.shape_view_home_white)

        alphaView?.alpha = 0f

        // Sets the icon from the shared mute flag as soon as the views are bound.
        setVoiceIcon()


        // A ViewGroup skips its own draw pass by default. This turns that pass on, so
        // onDrawForeground runs and paints the foreground drawable.
        setWillNotDraw(false)
    }

    //! 更新添加片单按钮的状态
    private fun updatePlaylistStatus(canAdd: Boolean) {
        // true maps to status 2 and false to status 0. onClick sets status 1 just before handing
        // the button to the listener.
        addPlaylistButton?.setStatus(if (canAdd) 2 else 0)
    }

    //! 更新预约按钮的点击状态
    private fun updateReserveStatus(canReserve: Boolean) {
        // A movie that can be reserved shows "预约" with status 0. Otherwise it shows "已预约" with
        // status 2.
        reserveButton?.setText(if (canReserve) "预约" else "已预约")
        reserveButton?.setStatus(if (canReserve) 0 else 2)
    }

    /**
     * 改变遮罩的透明度
     */
    override fun alphaChange(percent: Float) {
        LogUtil.d("view_alpha", "alphaChange:$percent")
        // The percent is used directly as the mask alpha, so it should stay between 0 and 1.
        alphaView?.alpha = percent
    }

    /**
     * 隐藏或显示海报图，同时切换声音按钮的显示
     */
    override fun animatorImageAlpha(alpha: Boolean) {
        posterImage?.apply {
            // true fades the poster out over 300 ms, uncovering what lies beneath it, and shows
            // the voice button. false fades the poster back in and hides that button.
            if (alpha) {
                animate().alpha(0f).setDuration(300).start()
                voiceIconLayout?.visibility = View.VISIBLE
            } else {
                animate().alpha(1f).setDuration(300).start()
                voiceIconLayout?.visibility = View.GONE
            }
        }
    }

    override fun getEntity(): CatgItemListEntity? = homeEntity


    fun getHomeEntity(): CatgItemListEntity? = homeEntity


    fun getHomeEventListener(): OnHomeEventListener? = homeEventListener


    override fun getPlayContainer(): ViewGroup? = playContainer


    fun getPos(): Int = pos


    fun getTAG(): String = tag

    override fun isHorizontalShow() = false


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The shared mute flag or the system volume may have changed while the view was detached,
        // so the icon is refreshed on reattach.
        setVoiceIcon()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            //!  打开详情
            R.id.view_home_to_detail -> {

                //! 没有网的情况下进行提示
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 0)
                    return
                }
                val entity = homeEntity

                if (null != entity) {
                    // Passing this lets the listener use this card as the view that opens the
                    // detail screen.
                    homeEventListener?.startDetail(pos, this, entity)
                }
            }
            //! 播放
            R.id.view_home_btn_play -> {
                //! 没有网的情况下进行提示
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 0)
                    return
                }
                val entity = homeEntity

                if (null != entity) {
                    homeEventListener?.startPlay(pos, entity)
                }
            }

            //! 添加播放单电影
            R.id.view_home_btn_add_playlist -> {
                //! 没有网的情况下进行提示
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 0)
                    return
                }
                val entity = homeEntity

                if (null != entity) {
                    // Status 1 is set before the call. The listener receives the button itself so
                    // it can set the final status when its work ends.
                    addPlaylistButton?.setStatus(1)
                    homeEventListener?.onAddPlaylist(pos, entity, addPlaylistButton!!)

                }
            }


            //! 预约按钮
            R.id.view_home_btn_reserve -> {
                //! 没有网的情况下进行提示
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 0)
                    return
                }

                val entity = homeEntity

                if (null != entity) {
                    // Works like the playlist button: status 1 first, then the button goes to the
                    // listener to be updated later.
                    reserveButton?.setStatus(1)

                    homeEventListener?.onReserveMovie(pos, entity, reserveButton!!)
                }
            }

            //! 音量图标的控制
            R.id.view_home_welcome_voice_icon_layout  -> {
                // The shared flag is flipped, and both SinglePlayer channels are set to 0 (muted)
                // or 1 (unmuted). This branch does not call setVoiceIcon itself.
                muted = !muted

                if(muted){
                    SinglePlayer.setVolume(0f,0f)
                }else{
                    SinglePlayer.setVolume(1f,1f)
                }

                homeEventListener?.onVoiceIconClick()
            }

        }
    }

    override fun onDrawForeground(canvas: Canvas?) {
        super.onDrawForeground(canvas)
        // With no drawable there is nothing to paint over the children.
        foregroundDrawable ?: return
        canvas?.let {
            foregroundDrawable!!.draw(it)
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The drawable's bounds follow the full view size, so it always covers the whole card.
        foregroundDrawable?.setBounds(0, 0, w, h)
    }

    //! 刷新添加片单按钮
    fun refreshPlaylist(item: CatgItemListEntity) {
        // collect_status 1 gives canAdd true and status 2. Any other value gives status 0.
        updatePlaylistStatus(item.collect_status == 1)
    }

    //! 刷新预约按钮
    fun refreshReserveStatus(item: CatgItemListEntity) {
        // booking_status 0 means it can still be reserved. Any other value shows the reserved
        // state.
        updateReserveStatus(item.booking_status == 0)
    }

    /**
     * 恢复初始化的数据状态
     */
    override fun resetAlpha() {
        alphaView?.alpha = 0f
        // The poster comes back only when the play container is null or has no children. While a
        // player view sits in the container, the poster stays hidden and the voice button stays
        // visible.
        if (null == playContainer || (null != playContainer && playContainer!!.childCount == 0)) {
            posterImage?.alpha = 1f
            voiceIconLayout?.visibility = View.GONE
        }
    }

    /**
     * @param pos 当前 item 的位置
     * @param entity 电影数据，为空的时候只更新位置
     * @param isTrailer 是否按预告片展示
     */
    fun setData(pos: Int, entity: HomeCategoryItemEntity.CatgItemListEntity?, isTrailer: Boolean) {
        // The position is stored even when entity is null. In that case the previous entity and
        // the views stay as they are.
        this.pos = pos

        if (null == entity) {
            return
        }

        homeEntity = entity

        //! Home 海报图的设置
        posterImage?.let {
            GlideUtil.loadUrl(
                it, entity.horizontal_img,
                R.drawable.im_video_placeholder,
                R.drawable.im_video_placeholder
            )
        }

        //! home 海报的另外一个封面图展示结果
        if (TextUtils.isEmpty(entity.movie_name_img)) {
            smallPoster?.visibility = View.GONE
        } else {
            smallPoster?.let {
                it.visibility = View.VISIBLE
                // The size placeholders are replaced with 820 and 133. A URL ending in
                // "<width>x<height>" becomes "820x133".
                val url =
                    entity.movie_name_img?.replace("<width>", 820.toString())?.replace("<height>", 133.toString())
                        ?: ""
                GlideUtil.loadUrl(it, url)
            }
        }

        //! 电影简介
        movieIntroduction?.text = entity.movie_desc

        //! 预告片显示预约按钮和上映时间，正片显示播放和添加的按钮组
        if (isTrailer || TextUtils.equals(entity.movie_category_type, Constants.MOVIE_CATEGORY_TRAILER)) {
            playGroup?.visibility = View.INVISIBLE
            reserveButton?.visibility = View.VISIBLE
            updateReserveStatus(entity.booking_status == 0)
            timeText?.visibility = View.VISIBLE
            timeText?.text = entity.movie_release_time
        } else {
            playGroup?.visibility = View.VISIBLE
            reserveButton?.visibility = View.INVISIBLE
            timeText?.visibility = View.GONE
            timeText?.text = ""
            updatePlaylistStatus(entity.collect_status == 1)
        }
    }

    fun setHomeEntity(homeEntity: CatgItemListEntity?) {
        // Replaces the entity used by clicks without redrawing any view. setData both stores the
        // entity and binds it.
        this.homeEntity = homeEntity
    }

    fun setHomeEventListener(homeEventListener: OnHomeEventListener?) {
        this.homeEventListener = homeEventListener
    }

    fun setPos(pos: Int) {
        this.pos = pos
    }

    fun setVoiceIcon(){
        if(null == voiceIcon){
            return
        }

        if(muted){
            voiceIcon!!.setImageResource(R.drawable.icon_welcome_voice_mute)
        }else{
            // Unmuted, the icon follows the music stream level. A max of -1 is read as unavailable
            // and shows the mute icon.
            val currentVolume = VolumeUtil.getCurrentVolumeMusicValue()
            val maxVolume = VolumeUtil.getMaxVolumeMusicValue()

            if(maxVolume == -1 ){
                voiceIcon!!.setImageResource(R.drawable.icon_welcome_voice_mute)
                return
            }

            //! 百分比
            val volumePercent = currentVolume.toFloat() / maxVolume.toFloat()

            //! 一共有4种选择
            when{
                // For a max volume of 15: level 0 shows mute, 5 (0.333) shows small, 6 (0.4) shows
                // middling, and 10 (about 0.667, just above 0.666) shows big.
                volumePercent <= 0f -> {
                    voiceIcon!!.setImageResource(R.drawable.icon_welcome_voice_mute)
                }

                volumePercent <= 0.333f -> {
                    voiceIcon!!.setImageResource(R.drawable.icon_welcome_voice_small)
                }

                volumePercent <= 0.666f -> {
                    voiceIcon!!.setImageResource(R.drawable.icon_welcome_voice_middling)
                }

                else -> {
                    voiceIcon!!.setImageResource(R.drawable.icon_welcome_voice_big)
                }
            }
        }
    }


}
