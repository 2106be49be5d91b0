/*
 * Shows a full-screen popup whose ticket-stub panel slides in from the right while a
 * caller-supplied parent view shrinks and shifts left, then loads the user's ticket stub for one
 * movie into the front and back faces. One 0-to-1 animator drives both directions: show() starts
 * it forward and calls loadTicket(), and hide() reverses it. The end and cancel handlers toggle
 * isRevers, so the pass that runs backwards dismisses the window. Request callbacks call updateUI,
 * which picks the claim button's look from take_status, and takeMovieTicket locks that button
 * until its callback returns.
 */
package cn.belrafen.cinema.activity.videoplay.view

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ticket.MovieInfo
import cn.belrafen.cinema.entity.ticket.TakeTicketStubStatusEntity
import cn.belrafen.cinema.entity.ticket.TicketStubEntity
import cn.belrafen.cinema.entity.ticket.UserInfo
import cn.belrafen.cinema.entity.ticket.UserTicketStubEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.apiServiceInstance
import cn.belrafen.cinema.network.isNetworkError
import cn.belrafen.cinema.pumpkin_log.ticket_stub.TicketLogManager
import cn.belrafen.cinema.view.BoxTextView
import cn.belrafen.cinema.view.CameraRotateLayout
import cn.belrafen.cinema.view.NormalLoadingView
import cn.belrafen.cinema.view.SawtoothView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.utils.TimeUtil

import retrofit2.Call
import retrofit2.Response

/**
 * Suppresses lint's warning about ignored return values, such as the Glide request chains below
 * whose results are not kept.
 */
@SuppressLint("CheckResult")
class MovieTicketPopupWindow constructor(
    val context: Context,
    val userId: String,
    val movieId: String,
    val isVod: Boolean,
    private val ratio: Float = 0.25F //显示的大小放大的倍率
) : PopupWindow() {

    /**
     * State 1 is sent on every animation frame, right after the progress callback. States 0, 2 and
     * 3 are sent once per pass, in both the show and hide directions.
     */
    interface OnMovieTicketListener {
        /*弹出窗口的执行状态 开始，完成，反转结束，动画取消
        * state :
        *       0 表示开始
        *       1 表示动画执行中
        *       2 表示动画正常完成  动画执行完成调用一次
        *       3 表示动画取消调用一次     以上两都会触发弹出的View 是否要显示
        * */
        fun onAnimationState(state: Int)

        //动画进行的过程
        fun onAnimationListener(progress: Float)

        //领取电影票的状态
        fun onTakeTicketStatus(isSuccess: Boolean)
    }

    /**
     * Called from animator and Retrofit callbacks; when it is null, all notifications are skipped.
     */
    public var listener: OnMovieTicketListener? = null
    /**
     * Flipped on every end or cancel. A forward pass leaves it true, so the following reverse pass
     * sets it back to false and dismisses the window.
     */
    private var isRevers = false;   //是否是反转
    /**
     * Set by show() and cleared when a pass ends or is cancelled; together with isRunning it makes
     * show() ignore repeat calls while the panel slides in.
     */
    private var isStar = false;   //是否是开始
    /**
     * The sliding panel; it also hosts the StateView loading, error and normal states.
     */
    private var clContentView: View
    /**
     * Set by each accepted show(); while it is null, the animator skips every parent translation
     * and scale.
     */
    private var parentView: View? = null
    private val tvTitle: TextView
    private val crlContainer: CameraRotateLayout
    private val popTvFlip: TextView
    private val tvWatchTime: TextView
    private val tvNeedTime: TextView

    /**
     * Last response from loadTicket. Only the flip click reads it, for logging; a claim response
     * does not replace it.
     */
    private var entity: UserTicketStubEntity? = null

    /*正反面的所有文本的显示**/
    private val ivMovieCover: ImageView              //电影的海报
    private val tvMovieName: TextView                //电影的名称
    private val tvMovieDetail: TextView              //电影的配置   国家和 年份
    private val btvFontNumber: BoxTextView           //正面票根No
    private val svFontTicket: SawtoothView               //正面票根图片
    private val tvFontPumpkinNum: TextView            //正面的 Pumpkin No

    private val svBehindPlayerTicket: SawtoothView      //反面票根图片
    private val tvBehindMovieMotto: TextView              //反面Bigger电影的名称
    private val tvBehindMovieMottoEnglish: TextView      //反面电影的英文名称
    private val tvBehindTimeYear: TextView               //反面电影出品的年份
    private val tvBehindMovieCountry: TextView           //反面电影的国家
    private val tvBehindMovieDirector: TextView           //反面电影导演
    private val tvBehindMovieActor: TextView              //反面电影演员
    private val tvBehindWatchMovieName: TextView          //反面领取电影票人的名称
    private val tvBehindWatchMovieTime: TextView          //反面领取到电影票的时间
    private val btvNumberBehind: BoxTextView              //反面电影票的No
    private val tvPumpkinNumBehind: TextView             //反面 领取电影的 PumpkinNo
    /**********************************/

    private var animator: ValueAnimator? = null
    /**
     * Read once when the animator is built in init, so changing it later has no effect on the
     * duration.
     */
    private var animationDuration = 300L
    private val loadingView: NormalLoadingView

    /**
     * The panel starts in the loading state, so the first show displays the loading view until
     * loadTicket succeeds.
     */
    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_movie_ticket, null)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Lets the popup window extend past the screen edges instead of being clipped to them.
        isClippingEnabled = false
        isOutsideTouchable = false
        clContentView = contentView.findViewById(R.id.cl_content_view)
        // The close icon logs "0", while a tap on the backdrop logs "1", so the two close paths
        // stay distinguishable.
        contentView.findViewById<View>(R.id.pop_iv_close).setOnClickListener {
            //统计关闭按钮的数据
            hide()
            TicketLogManager.buriedMovieTicketPlayerClose("0")
        }

        tvTitle = contentView.findViewById(R.id.pop_tv_title)
        crlContainer = contentView.findViewById(R.id.crl_container)
        popTvFlip = contentView.findViewById(R.id.pop_tv_flip)

        //翻转事件的处理
        popTvFlip.setOnClickListener {
            crlContainer.start()
            entity?.apply {
                // isFont() is read right after start(), so the logged type reflects whatever the
                // layout reports at that moment.
                val flipType = if (crlContainer.isFont()) "0" else "1"
                // Missing stub number, type or movie id are logged as empty strings rather than
                // skipped.
                TicketLogManager.buriedMovieTicketPlayerFlip((this.ticket_stub?.ticket_stub_no ?: "").toString(), flipType, this.ticket_stub?.type?:"",(this.movie_info?.movie_id?:"").toString())
            }
        }

        tvWatchTime = contentView.findViewById(R.id.pop_tv_watch_time)
        tvNeedTime = contentView.findViewById(R.id.pop_tv_need_time)

        //初始化正面控件
        ivMovieCover = contentView.findViewById(R.id.iv_movie_cover)
        tvMovieName = contentView.findViewById(R.id.tv_movie_name)
        tvMovieDetail = contentView.findViewById(R.id.tv_movie_detail)
        btvFontNumber = contentView.findViewById(R.id.btv_font_number)
        svFontTicket = contentView.findViewById(R.id.crfl_font_ticket)
        tvFontPumpkinNum = contentView.findViewById(R.id.tv_pumpkin_num)

        //初始化反面控件
        svBehindPlayerTicket = contentView.findViewById(R.id.sv_behind_player_ticket)
        tvBehindMovieMotto = contentView.findViewById(R.id.tv_behind_movie_motto)
        tvBehindMovieMottoEnglish = contentView.findViewById(R.id.tv_behind_movie_motto_english)
        tvBehindTimeYear = contentView.findViewById(R.id.tv_behind_time_year)
        tvBehindMovieCountry = contentView.findViewById(R.id.tv_behind_movie_country)
        tvBehindMovieDirector = contentView.findViewById(R.id.tv_behind_movie_director)
        tvBehindMovieActor = contentView.findViewById(R.id.tv_behind_movie_actor)
        tvBehindWatchMovieName = contentView.findViewById(R.id.tv_behind_watch_movie_name)
        tvBehindWatchMovieTime = contentView.findViewById(R.id.tv_behind_watch_movie_time)
        btvNumberBehind = contentView.findViewById(R.id.btv_number_behind)
        tvPumpkinNumBehind = contentView.findViewById(R.id.tv_pumpkin_num_behind)

        //点击弹出的全部区域，进行关闭
        contentView.setOnClickListener {
            hide()
            TicketLogManager.buriedMovieTicketPlayerClose("1")
        }

        //点击领取按钮
        tvNeedTime.setOnClickListener {
            takeMovieTicket()
        }

        //初始化动画
        val mAnimator = ObjectAnimator.ofFloat(0F, 1F).apply {
            //设置动画的时间
            duration = animationDuration
            interpolator = LinearInterpolator()
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value ->
                    //内容距离右侧的偏移量
                    clContentView.translationX = (1 - value) * clContentView.width

                    //设置监听对外部进行赋值**/
                    listener?.onAnimationListener(value)


                    //对外部的 布局进行挤占位置的调整
                    parentView?.apply {
                        // The parent moves left by half the width it loses. With ratio 0.25, panel
                        // width 800 and value 1, it moves 0.25 × 800 × 0.5 = 100 px left.
                        translationX = ratio * clContentView.width * value * -0.5F
                    }

                    //对外部的布局进行放大和缩小的调整
                    (((parentView?.width ?: 1080) - ratio * clContentView.width * value) / (parentView?.width ?: 1080)).apply {
                        parentView?.scaleX = this
                        parentView?.scaleY = this
                    }
                }
                // Sent on every update, even when the animated value is not a Float.
                listener?.onAnimationState(1)

            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }
                //动画结束时调用
                override fun onAnimationEnd(animator: Animator) {
                    // Trace: the forward end turns false into true and keeps the window. The
                    // reverse end from hide() turns true into false, which dismisses it.
                    isRevers = !isRevers
                    if (!isRevers) {
                        dismiss()
                    }
                    // Reported after any dismiss, so the listener sees state 2 with the window
                    // already gone on the reverse pass.
                    listener?.onAnimationState(2)
                    isStar = false
                }
                //表示取消   当动画进行的过程执行取消了调用
                override fun onAnimationCancel(animator: Animator) {
                    // Cancellation follows the same toggle-and-dismiss rule as a normal end, but
                    // reports state 3.
                    isRevers = !isRevers
                    if (!isRevers) {
                        dismiss()
                    }
                    listener?.onAnimationState(3)
                    isStar = false
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })

            // A separate listener for start. It runs when the animator starts in either direction
            // and reports state 0.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }
                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }
                //表示弹窗开始的时候
                override fun onAnimationStart(animator: Animator) {
                    // Undoes the INVISIBLE set in show(), so the panel appears only once the slide
                    // begins.
                    clContentView.visibility = View.VISIBLE
                    listener?.onAnimationState(0)
                }
            })
        }

        animator = mAnimator

        loadingView = NormalLoadingView(context)
        // Puts the loading view over the panel content until a request reports success or failure.
        StateView.with(clContentView).showLoadingState(loadingView)
    }

    /**
     * Stored by show() and sent with both requests; a null value is sent as an empty string.
     */
    private var posterSuffix: String? = ""

    fun show(parentView: View?, posterSuffix: String) {
        // Stored before the guards, so even a rejected show() call replaces the suffix used by
        // later requests.
        this.posterSuffix = posterSuffix
        // Blocks a second show() while the slide-in started by an earlier call is still running.
        if (isStar && animator?.isRunning == true) {
            return
        }
        if (isShowing) {
            return
        }
        isStar = true
        this.parentView = parentView

        //显示弹窗
        showAtLocation(parentView, Gravity.START, 0, 0)
        //让布局先不显示
        clContentView.visibility = View.INVISIBLE
        //开始动画
        animator?.start()
        // Runs on each accepted show(). The StateView is not reset here, so the panel keeps the
        // state left by the previous request until the new response arrives.
        loadTicket()
    }

    fun loadTicket() {
        // The request combines the constructor's movieId and userId with the last stored
        // posterSuffix.
        apiServiceInstance.getUserMovieTicketStub(movieId, userId, posterSuffix ?: "").enqueue(object : BaseRetrofitCallBack<UserTicketStubEntity>() {
            override fun onSuccess(call: Call<UserTicketStubEntity>, response: Response<UserTicketStubEntity>, entity: UserTicketStubEntity) {
                this@MovieTicketPopupWindow.entity = entity
                StateView.with(clContentView).showNormalState()
                // updateUI returns at once if the window is no longer showing, so a late response
                // changes nothing visible, though entity is still stored.
                updateUI(entity.movie_info, entity.user_info, entity.ticket_stub)
                TicketLogManager.buriedOnMovieTicketTipClick((entity.ticket_stub?.ticket_stub_no ?: "").toString(), entity.ticket_stub?.type?:"",(entity.movie_info?.movie_id?:"").toString())
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<UserTicketStubEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // Network failures show the default error view; any other failure shows the same
                // view with a data-error message.
                if (isNetworkError(throwable)) {
                    StateView.with(clContentView).showErrorState(NetErrorStateView(context))
                } else {
                    StateView.with(clContentView).showErrorState(NetErrorStateView(context, content = "数据异常"))
                }
            }
        })
    }

    /*执行 领取电影票的操作**/
    private fun takeMovieTicket() {
        //不可点击
        tvNeedTime.isClickable = false
        // The button is made unclickable before the request and clickable again in both callbacks,
        // so a double tap cannot send two claims.
        apiServiceInstance.takeMovieTicketStub(movieId,posterSuffix ?: "").enqueue(object : BaseRetrofitCallBack<TakeTicketStubStatusEntity>() {
            override fun onSuccess(call: Call<TakeTicketStubStatusEntity>, response: Response<TakeTicketStubStatusEntity>, entity: TakeTicketStubStatusEntity) {

                tvNeedTime.isClickable = true
                StateView.with(clContentView).showNormalState()
                // Redraws from the claim response, so take_status in that response decides the new
                // button state.
                updateUI(entity.movie_info, entity.user_info, entity.ticket_stub)
                listener?.onTakeTicketStatus(true)
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<TakeTicketStubStatusEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // On failure the panel returns to its normal state with its earlier content, and a
                // toast explains the error.
                StateView.with(clContentView).showNormalState()
                tvNeedTime.isClickable = true
                ToastUtil.showToast(if(isNetworkError(throwable)) "网络错误，请稍后重试" else "领取失败,请重试", 0)
                listener?.onTakeTicketStatus(false)
            }
        })
        // Logged right after the request is queued, whatever its outcome.
        TicketLogManager.buriedMovieTicketPlayerTake(movieId)
    }

    /**
     * isVod picks which of the two completion texts appears next to the button.
     */
    private fun getVodString() = if (isVod) "已点播过" else "已观看完成"

    private fun updateUI(movieInfo: MovieInfo?, userInfo: UserInfo?, ticketStub: TicketStubEntity?) {
        if (!isShowing) return
        // −1 means not enough watch time yet: the button is disabled and shows watched and
        // remaining time. 0 means the ticket can be claimed: enabled and red. Any other value,
        // including a null stub or status, shows "claimed" in black and disabled.
        when (ticketStub?.take_status) {
            -1 -> {
                tvNeedTime.isEnabled = false
                // Missing durations are formatted as 0.
                tvWatchTime.text = "累积观看 ${TimeUtil.formatTimeToHour1(ticketStub?.playback_duration ?: 0)}"
                tvNeedTime.text = "再观看${TimeUtil.formatTimeToHour1(ticketStub?.remaining_playback_time ?: 0)} 即可领取"
                tvNeedTime.background = context.resources.getDrawable(R.drawable.bg_selected_btn_movie_ticket_red)
                tvNeedTime.setTextColor(context.resources.getColor(R.color.white_color))
            }
            0 -> {
                tvNeedTime.isEnabled = true
                tvWatchTime.text = getVodString()
                tvNeedTime.text = "待领取"
                tvNeedTime.background = context.resources.getDrawable(R.drawable.bg_selected_btn_movie_ticket_red)
                tvNeedTime.setTextColor(context.resources.getColor(R.color.white_color))
            }
            else -> {
                tvNeedTime.isEnabled = false
                tvWatchTime.text = getVodString()
                tvNeedTime.text = "已领取"
                tvNeedTime.background = context.resources.getDrawable(R.drawable.bg_selected_btn_movie_ticket_black)
                tvNeedTime.setTextColor(context.resources.getColor(R.color.color_777777))
            }
        }
        //加载图片的海报
        Glide.with(ivMovieCover).load(movieInfo?.poster_url ?: "").centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .error(R.drawable.img_movie_ticket_poster_placeholder).placeholder(R.drawable.img_movie_ticket_poster_placeholder)
            .into(ivMovieCover)
        //电影的名称   配置并不是一直都存在
        tvMovieName.text = movieInfo?.movie_name
        // Missing country or year leave that side of " | " empty rather than dropping the
        // separator.
        tvMovieDetail.text = "${movieInfo?.country ?: ""} | ${movieInfo?.year ?: ""}"
        // INVISIBLE rather than GONE keeps the number's space in the layout when the stub has no
        // number.
        if (ticketStub?.ticket_stub_no == null) {
            btvFontNumber.visibility = View.INVISIBLE
            tvFontPumpkinNum.visibility = View.INVISIBLE
        } else {
            btvFontNumber.visibility = View.VISIBLE
            tvFontPumpkinNum.visibility = View.VISIBLE
            btvFontNumber.textContent = ticketStub.formatTicketStubNo()
        }
        //加载正面票根图片
        Glide.with(svFontTicket).asDrawable().load(ticketStub?.front_image
                ?: "").error(ticketStub?.placeholderResId()).into(object : SimpleTarget<Drawable>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                svFontTicket.background = errorDrawable
            }
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                svFontTicket.background = resource
            }
        })


        //加载反面的页面   反面英文的名称  是否存在的问题需要处理
        tvBehindMovieMotto.text = movieInfo?.movie_name
        // The English name uses GONE so that a missing name collapses its row.
        if (TextUtils.isEmpty(movieInfo?.movie_english_name)) {
            tvBehindMovieMottoEnglish.visibility = View.GONE
        } else {
            tvBehindMovieMottoEnglish.text = movieInfo?.movie_english_name
            tvBehindMovieMottoEnglish.visibility = View.VISIBLE
        }
        tvBehindTimeYear.text = movieInfo?.year
        tvBehindMovieCountry.text = movieInfo?.country
        tvBehindMovieDirector.text = movieInfo?.director
        tvBehindMovieActor.text = movieInfo?.actor
        tvBehindWatchMovieName.text = userInfo?.nick_name
        tvBehindWatchMovieTime.text = ticketStub?.get_time ?: ""
        //加载反面背景图片
        Glide.with(svBehindPlayerTicket).asDrawable().load(ticketStub?.back_image
                ?: "").error(ticketStub?.placeholderResId()).into(object : SimpleTarget<Drawable>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                svBehindPlayerTicket.background = errorDrawable
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                svBehindPlayerTicket.background = resource
            }
        })
        //领取电影票的时间为空时隐藏
        if (TextUtils.isEmpty(ticketStub?.get_time)) tvBehindWatchMovieTime.visibility = View.GONE else tvBehindWatchMovieTime.visibility = View.VISIBLE


        if (ticketStub?.ticket_stub_no == null) {
            btvNumberBehind.visibility = View.INVISIBLE
            tvPumpkinNumBehind.visibility = View.INVISIBLE
        } else {
            btvNumberBehind.visibility = View.VISIBLE
            btvNumberBehind.textContent = ticketStub.formatTicketStubNo()
            tvPumpkinNumBehind.visibility = View.VISIBLE
        }
        // Black text and dividers are the default; standard-mode stubs switch to white text, a
        // translucent divider and a stroked front face.
        var textColor = context.resources.getColor(R.color.colorBlack)
        var dividerColor = context.resources.getColor(R.color.colorBlack)


        if(ticketStub?.isStandardMode==true){
            svFontTicket.isStroke = true
            dividerColor = context.resources.getColor(R.color.color_4DFFFFFF)
            textColor = context.resources.getColor(R.color.white_color)
        }else{
            svFontTicket.isStroke = false
        }
        // Both faces always receive the same text and divider colours.
        svFontTicket.setTextColorAndDividerColor(textColor, dividerColor)
        svBehindPlayerTicket.setTextColorAndDividerColor(textColor, dividerColor)
    }

    /**隐藏本页面 执行的是反转的动画**/
    fun hide() {
        //如果动画还在执行就不让反转
        if (animator?.isRunning == true) return
        animator?.reverse()
    }

    /**
     * Only calls the superclass.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
    }
}
