/*
 * Shows the ticket stub a user has just taken as a two-sided card that can flip, built from one
 * TicketStubMovieInfoEntity passed to the constructor. initView looks up every view, sets pixel
 * text sizes, loads the poster and the stub images with Glide, and then picks a festival or a
 * non-festival layout. In non-festival mode it flips the card at once and schedules a second flip
 * through a main-thread Handler, which onDestroyView clears. onStart turns the dialog window into
 * a full-screen, transparent, dimmed overlay. Every lateinit view field must be set in initView
 * before the flip listener or the delayed runnable reads it.
 */
package cn.belrafen.cinema.ticket

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.helper.BaseShowDialogFragment
import cn.belrafen.cinema.entity.ticket.TicketStubMovieInfoEntity
import cn.belrafen.cinema.pumpkin_log.ticket_stub.TicketLogManager
import cn.belrafen.cinema.ticket.adapter.dp2px4ScaleFloat
import cn.belrafen.cinema.view.BoxTextView
import cn.belrafen.cinema.view.CameraRotateLayout
import cn.belrafen.cinema.view.SawtoothView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The entity is passed to the constructor and read throughout initView and the flip listener; each
 * part of it is treated as possibly null.
 */
class TakeMovieTicketSuccessDialog constructor(
    /**
     * 当前的电影数据
     */
    private val ticketMovieEntity: TicketStubMovieInfoEntity,
) : BaseShowDialogFragment() {

    /**
     * All view fields are assigned only in initView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnFlip: Button
    private lateinit var btnClose: Button
    private lateinit var ivMovieCover: ImageView
    private lateinit var tvMovieName: TextView
    private lateinit var tvMovieDetail: TextView
    private lateinit var ivBadgeReceived: ImageView
    private lateinit var dialogCrlLayout: CameraRotateLayout
    private lateinit var svBgFont: SawtoothView
    private lateinit var svBgBehind: SawtoothView
    private lateinit var tvPumpkinNumFestival: TextView
    private lateinit var groupFestival: Group
    private lateinit var groupStandard: Group
    private lateinit var tvBadgeTime: TextView
    private lateinit var btvNumber: BoxTextView
    private lateinit var tvMovieMotto: TextView
    private lateinit var tvMovieMottoEnglish: TextView
    private lateinit var tvTimeYear: TextView
    private lateinit var tvMovieCountry: TextView
    private lateinit var tvMovieDirector: TextView
    private lateinit var tvMovieActor: TextView
    private lateinit var tvWatchMovieName: TextView
    private lateinit var tvWatchMovieTime: TextView
    private lateinit var btvBehindNumber: BoxTextView

    /**
     * Binds data in one pass: view lookup, click listeners, text sizes, images, mode-specific
     * content, then the auto flip. The auto flip must come last because the flip listener reads
     * fields assigned above it.
     */
    override fun initView(view: View) {
        dialogCrlLayout = view.findViewById(R.id.cl_ticket_container)
        btnFlip = view.findViewById(R.id.dialog_btn_flip)
        btnClose = view.findViewById(R.id.dialog_btn_close)
        tvPumpkinNumFestival = view.findViewById(R.id.tv_pumpkin_num_festival)
        // These two fields are declared near the bottom of the class but assigned here with the
        // rest.
        tvBehindPumpkinNum = view.findViewById(R.id.tv_behind_pumpkin_num)
        tvPumpkinNum = view.findViewById(R.id.tv_pumpkin_num)
        svBgFont = view.findViewById(R.id.sv_bg_font)
        svBgBehind = view.findViewById(R.id.sv_bg_behind)
        ivMovieCover = view.findViewById(R.id.iv_movie_cover)
        tvMovieName = view.findViewById(R.id.tv_movie_name)
        tvMovieDetail = view.findViewById(R.id.tv_movie_detail)
        ivBadgeReceived = view.findViewById(R.id.iv_badge_received)
        groupFestival = view.findViewById(R.id.group_festival)
        groupStandard = view.findViewById(R.id.group_standard)
        tvBadgeTime = view.findViewById(R.id.tv_badge_time)
        btvNumber = view.findViewById(R.id.btv_number)
        tvMovieMotto = view.findViewById(R.id.tv_movie_motto)
        tvMovieMottoEnglish = view.findViewById(R.id.tv_movie_motto_english)
        tvTimeYear = view.findViewById(R.id.tv_time_year)
        tvMovieCountry = view.findViewById(R.id.tv_movie_country)
        tvMovieDirector = view.findViewById(R.id.tv_movie_director)
        tvMovieActor = view.findViewById(R.id.tv_movie_actor)
        tvWatchMovieName = view.findViewById(R.id.tv_watch_movie_name)
        tvWatchMovieTime = view.findViewById(R.id.tv_watch_movie_time)
        btvBehindNumber = view.findViewById(R.id.btv_behind_number)

        // Any pending auto flip is removed first, so a manual tap within the delay is not followed
        // by a queued extra flip.
        btnFlip.setOnClickListener {
            mainHandler.removeCallbacks(autoFlipRunnable)
            dialogCrlLayout.restart()
            //翻转后的朝向：正面 0，背面 1
            val front = if (dialogCrlLayout.isFont()) "0" else "1"
            // Missing stub or movie fields become empty strings, so the log call always gets four
            // non-null strings.
            val ticketStubNo = ticketMovieEntity.ticket_stub?.ticket_stub_no?.toString() ?: ""
            val type = ticketMovieEntity.ticket_stub?.type ?: ""
            val movieId = ticketMovieEntity.movie_info?.movie_id?.toString() ?: ""
            TicketLogManager.buriedMovieTicketTakeSuccessFlip(ticketStubNo, front, type, movieId)
        }
        // The close event is logged before dismiss() so it is recorded while the dialog is still
        // shown.
        btnClose.setOnClickListener {
            TicketLogManager.buriedMovieTicketTakeSuccessClose()
            dismiss()
        }

        // Each size comes from dp2px4ScaleFloat and is applied with COMPLEX_UNIT_PX, so TextView
        // uses the value as raw pixels and does not scale it again.
        val regularSize = dp2px4ScaleFloat(18, requireContext())
        val mediumSize = dp2px4ScaleFloat(14, requireContext())
        val smallerSize = dp2px4ScaleFloat(12, requireContext())
        val mottoTag = dp2px4ScaleFloat(24, requireContext())
        val secondaryTag = dp2px4ScaleFloat(16, requireContext())
        tvMovieName.setTextSize(TypedValue.COMPLEX_UNIT_PX, regularSize)
        tvMovieDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        btnFlip.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        btnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        tvPumpkinNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize)
        tvPumpkinNumFestival.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize)
        val smallCodeSize = dp2px4ScaleFloat(12, requireContext())
        // BoxTextView takes its size through mTextSize rather than setTextSize, with the same
        // computed value as the 12 size labels.
        btvNumber.mTextSize = smallCodeSize
        tvMovieMotto.setTextSize(TypedValue.COMPLEX_UNIT_PX, mottoTag)
        tvMovieMottoEnglish.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryTag)
        // The static caption labels are not kept as fields; they are looked up here only to set
        // their size.
        view.findViewById<TextView>(R.id.tv_time).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        tvTimeYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        view.findViewById<TextView>(R.id.tv_country).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        tvMovieCountry.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        view.findViewById<TextView>(R.id.tv_director).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        tvMovieDirector.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        view.findViewById<TextView>(R.id.tv_actor).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        tvMovieActor.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        view.findViewById<TextView>(R.id.tv_watch_name).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        tvWatchMovieName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        view.findViewById<TextView>(R.id.tv_watch_time).setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        tvWatchMovieTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumSize)
        tvBehindPumpkinNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize)
        btvBehindNumber.mTextSize = smallCodeSize


        //根据电影数据来设置
        Glide.with(ivMovieCover)
            .load(ticketMovieEntity.movie_info?.poster_url ?: "")
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .error(R.drawable.img_movie_ticket_poster_placeholder)
            .placeholder(R.drawable.img_movie_ticket_poster_placeholder)
            .into(ivMovieCover)
        // Sets the title directly; a null movie_info leaves the name empty.
        tvMovieName.text = ticketMovieEntity.movie_info?.movie_name
        // A SimpleTarget is used so the loaded drawable becomes the SawtoothView's background
        // rather than image content; on failure the error drawable is used as the background
        // instead.
        Glide.with(svBgFont)
            .asDrawable()
            .load(ticketMovieEntity.ticket_stub?.front_image ?: "")
            .error(ticketMovieEntity.ticket_stub?.placeholderResId())
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    svBgFont.background = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    svBgFont.background = errorDrawable
                }
            })
        // Festival mode shows only the front face with a fixed "received" text and the get time;
        // the flip button is hidden, and the auto flip below is skipped for this mode.
        if (ticketMovieEntity.isFestivalMode()) {
            //节日模式票根
            btnFlip.visibility = View.INVISIBLE
            groupFestival.visibility = View.VISIBLE
            ivBadgeReceived.visibility = View.INVISIBLE
            groupStandard.visibility = View.INVISIBLE
            tvMovieDetail.text = "已经成功领取"
            tvBadgeTime.text = ticketMovieEntity.ticket_stub?.get_time ?: ""
            // The festival number is shown whenever ticket_stub exists, unlike the non-festival
            // branch, which also requires ticket_stub_no.
            if (ticketMovieEntity.ticket_stub == null) {
                tvPumpkinNumFestival.visibility = View.INVISIBLE
            } else {
                tvPumpkinNumFestival.visibility = View.VISIBLE
                tvPumpkinNumFestival.text = ticketMovieEntity.ticket_stub?.formatTicketStubNo()
            }
            // The festival front always uses black for both its text and divider colors.
            val color = requireContext().resources.getColor(R.color.colorBlack)
            svBgFont.setTextColorAndDividerColor(color, color)
        } else {
            //非节日模式票根
            btnFlip.visibility = View.VISIBLE
            // Non-festival mode fills both faces and keeps the flip button usable.
            groupFestival.visibility = View.INVISIBLE
            ivBadgeReceived.visibility = View.VISIBLE
            tvPumpkinNumFestival.visibility = View.INVISIBLE
            // Both colors are vals assigned once in each branch below, so the compiler checks that
            // they are set before use.
            val textColor: Int
            val dividerColor: Int
            // Standard mode gives the back a stroke with a white text color and a 4D-alpha white
            // divider; any other non-festival mode gives both colors as black and no stroke.
            if (ticketMovieEntity.isStandardMode()) {
                svBgBehind.isStroke = true
                dividerColor = requireContext().resources.getColor(R.color.color_4DFFFFFF)
                textColor = requireContext().resources.getColor(R.color.white_color)
            } else {
                svBgBehind.isStroke = false
                dividerColor = requireContext().resources.getColor(R.color.colorBlack)
                textColor = dividerColor
            }
            // The same pair of colors is applied to both faces so they match after a flip.
            svBgFont.setTextColorAndDividerColor(textColor, dividerColor)
            svBgBehind.setTextColorAndDividerColor(textColor, dividerColor)
            // Missing parts become empty strings around the separator, e.g. country "中国" with year
            // null gives "中国 | ".
            tvMovieDetail.text = "${ticketMovieEntity.movie_info?.country ?: ""} | ${ticketMovieEntity.movie_info?.year ?: ""}"
            //没有票根信息则隐藏
            if (ticketMovieEntity.ticket_stub?.ticket_stub_no == null) {
                // A null ticket_stub also makes ticket_stub_no null here, so the whole standard
                // number group is hidden.
                groupStandard.visibility = View.INVISIBLE
            } else {
                groupStandard.visibility = View.VISIBLE
                btvNumber.textContent = ticketMovieEntity.ticket_stub?.formatTicketStubNo()
            }
            tvMovieMotto.text = ticketMovieEntity.movie_info?.movie_name
            // A null or empty English name uses GONE instead of INVISIBLE, so the line takes no
            // space in the layout.
            if (TextUtils.isEmpty(ticketMovieEntity.movie_info?.movie_english_name)) {
                tvMovieMottoEnglish.text = ""
                tvMovieMottoEnglish.visibility = View.GONE
            } else {
                tvMovieMottoEnglish.text = ticketMovieEntity.movie_info?.movie_english_name
                tvMovieMottoEnglish.visibility = View.VISIBLE
            }
            tvTimeYear.text = ticketMovieEntity.movie_info?.year
            tvMovieCountry.text = ticketMovieEntity.movie_info?.country
            tvMovieDirector.text = ticketMovieEntity.movie_info?.director
            tvMovieActor.text = ticketMovieEntity.movie_info?.actor
            tvWatchMovieName.text = ticketMovieEntity.user_info?.nick_name
            tvWatchMovieTime.text = ticketMovieEntity.ticket_stub?.get_time ?: ""
            // The time row follows the same null-or-empty rule, collapsing when get_time is
            // missing.
            if (TextUtils.isEmpty(ticketMovieEntity.ticket_stub?.get_time ?: "")) {
                tvWatchMovieTime.visibility = View.GONE
            } else {
                tvWatchMovieTime.visibility = View.VISIBLE
            }
            // The number on the back face follows the same rule as the front group: it is shown
            // only when ticket_stub_no is present.
            if (ticketMovieEntity.ticket_stub?.ticket_stub_no == null) {
                tvBehindPumpkinNum.visibility = View.INVISIBLE
                btvBehindNumber.visibility = View.INVISIBLE
            } else {
                tvBehindPumpkinNum.visibility = View.VISIBLE
                btvBehindNumber.visibility = View.VISIBLE
                btvBehindNumber.textContent = ticketMovieEntity.ticket_stub?.formatTicketStubNo()
            }
            // The back image is loaded with placeholder 0 when ticket_stub is null;
            // DiskCacheStrategy.ALL caches both the source and the decoded result.
            Glide.with(svBgBehind)
                .asDrawable()
                .load(ticketMovieEntity.ticket_stub?.back_image ?: "")
                .placeholder(ticketMovieEntity.ticket_stub?.placeholderResId()?:0)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(ticketMovieEntity.ticket_stub?.placeholderResId())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?,
                    ) {
                        // Each callback checks isAdded because Glide can deliver it after the
                        // dialog has left its host.
                        if (isAdded) {
                            svBgBehind.background = resource
                        }
                    }

                    // The placeholder is shown as the background while the load is running, not
                    // only after it fails.
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        if (isAdded) {
                            svBgBehind.background = placeholder
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        if (isAdded) {
                            svBgBehind.background = errorDrawable
                        }
                    }
                })
        }
        // performClick runs the flip listener at once: it flips and logs with the new side. 1100
        // ms later the runnable flips again, so the card turns and then turns back unless the user
        // taps first.
        if (!ticketMovieEntity.isFestivalMode()) {
            //调用自动翻转
            btnFlip.performClick()
            mainHandler.postDelayed(autoFlipRunnable, 1100L)
        }
    }

    /**
     * The Handler uses the main looper, so the delayed runnable touches views on the UI thread.
     * Both properties are set at construction, before initView uses them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The isAdded check stops a late flip after the dialog is detached; each auto flip is logged
     * like a tap.
     */
    private val autoFlipRunnable = Runnable {
        //延后处理翻转动画
        if (isAdded) {
            btnFlip.performClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback and message, so no flip can run against a
        // destroyed view tree.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_take_movie_ticket
    }

    private lateinit var tvPumpkinNum: TextView
    private lateinit var tvBehindPumpkinNum: TextView
    /**
     * The base class's factor is set to 1f here.
     */
    override var factor: Float = 1f

    /**
     * The window is configured after super.onStart(), once the dialog window exists; dialog and
     * window are null-checked.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawableResource(R.color.transparency)
            // Zero decor padding lets the content reach the screen edges.
            window.decorView.setPadding(0, 0, 0, 0)
            // The dim amount of 0.5 darkens what is behind the dialog by half.
            window.attributes.dimAmount = 0.5f
            window.attributes.gravity = Gravity.CENTER
            window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            // setLayout applies the width and height and pushes the edited attributes, so the
            // gravity and dim changes above take effect with it.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        }
    }

}
