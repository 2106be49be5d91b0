/*
 * Shows a bottom-anchored dialog announcing that movies the user booked or asked for are now
 * online. The base dialog inflates the layout from getLayoutRes, passes the root to
 * afterInflateView and lets beforeSetAttribute adjust the window; this class binds and fills its
 * views at that point and then routes taps through onClick. The entity's single_status picks the
 * one-movie or several-movie layout, and isWantMovie switches the texts and the screens opened.
 * Each tap logs an event, may open another screen, and then dismisses the dialog.
 */
package cn.belrafen.cinema.view.popup_window

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.bookmovie.BookMovieRemindEntity
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.dialog.PKBaseDialog

/**
 * The entity's booking_movie_list must hold at least one item, because index 0 is read without a
 * check both when filling the views and in every navigation branch.
 */
class ReserveMovieDialog(var entity: BookMovieRemindEntity, var isWantMovie: Boolean = false) : PKBaseDialog(), View.OnClickListener {
    private val tag = "ReserveMovieDialog"
    private lateinit var closeButton: ImageView
    private lateinit var singleReserveMovieLayout: ConstraintLayout
    private lateinit var reverseMovieImage: ImageView
    private lateinit var reverseMovieName: TextView
    private lateinit var reverseMoviePlay: TextView
    private lateinit var moreReserveMovieLayout: ConstraintLayout
    private lateinit var reverseMovieMoreImage: ImageView
    private lateinit var lookMoreReserve: TextView
    private lateinit var onlineRemindText: TextView
    private lateinit var reverseMovieNameTitleText: TextView
    /**
     * Must run before any click, since onClick and the listeners rely on these lateinit fields
     * being assigned here.
     */
    private fun initView(view: View) {
        closeButton = view.findViewById<View>(R.id.dialog_close) as ImageView
        singleReserveMovieLayout = view.findViewById<View>(R.id.single_reserve_movie_layout) as ConstraintLayout
        reverseMovieImage = view.findViewById<View>(R.id.reverse_movie_image) as ImageView
        reverseMovieName = view.findViewById<View>(R.id.reverse_movie_name) as TextView
        reverseMoviePlay = view.findViewById<View>(R.id.reverse_movie_play) as TextView
        moreReserveMovieLayout = view.findViewById<View>(R.id.more_reserve_movie_layout) as ConstraintLayout
        reverseMovieMoreImage = view.findViewById<View>(R.id.reverse_movie_more_image) as ImageView
        reverseMovieNameTitleText = view.findViewById(R.id.tv_reverse_movie_name_title_remind)
        lookMoreReserve = view.findViewById<View>(R.id.look_more_resever) as TextView
        // When true, the first movie's name and poster fill the single layout; otherwise only the
        // first movie's poster is shown in the several-movie layout, and no name is set.
        if (entity.single_status) {
            singleReserveMovieLayout.visibility = View.VISIBLE
            moreReserveMovieLayout.visibility = View.GONE
            reverseMovieName.text = entity.booking_movie_list[0].movie_name
            GlideUtil.loadUrl(reverseMovieImage, entity.booking_movie_list[0].movie_vertical_pic, R.drawable.catagory_drawlayout_item_bg, R.drawable.catagory_drawlayout_item_bg)
        } else {
            singleReserveMovieLayout.visibility = View.GONE
            moreReserveMovieLayout.visibility = View.VISIBLE
            GlideUtil.loadUrl(reverseMovieMoreImage, entity.booking_movie_list[0].movie_vertical_pic, R.drawable.catagory_drawlayout_item_bg, R.drawable.catagory_drawlayout_item_bg)
        }
        // These three texts depend only on isWantMovie, so the same wording appears whether the
        // single or the several-movie layout is visible.
        onlineRemindText = view.findViewById(R.id.tv_movie_online_remind)
        if (isWantMovie) {
            onlineRemindText.text = "你想看的多部影片，均已上线,速速看起来吧！"
            lookMoreReserve.text = "我的求片"
            reverseMovieNameTitleText.text = "你想看的影片："
        } else {
            onlineRemindText.text = "你预约的多部影片，均已上线,速速看起来吧！"
            lookMoreReserve.text = "查看预约"
            reverseMovieNameTitleText.text = "你预约的影片："
        }
        // Only these four views get the listener; reverseMovieMoreImage has none, so in the
        // several-movie layout the poster does not react to taps.
        closeButton.setOnClickListener(this)
        reverseMoviePlay.setOnClickListener(this)
        reverseMovieImage.setOnClickListener(this)
        lookMoreReserve.setOnClickListener(this)
    }

    override fun getLayoutRes(): Int = R.layout.reserve_movie_online_popwindow

    override fun afterInflateView(view: View) {
        initView(view)
    }

    /**
     * super runs first, then width, height and gravity are overwritten on the same params object,
     * so these three values are what the window receives.
     */
    override fun beforeSetAttribute(layoutParams: WindowManager.LayoutParams) {
        super.beforeSetAttribute(layoutParams)
        layoutParams.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM or Gravity.START
        }
    }

    /**
     * A null view or an id not listed matches no branch, so the tap is ignored and the dialog
     * stays open.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_close -> {
                HomeArrivalLogManager.homeArrivalDialogClose()
                dismiss()
            }
            R.id.reverse_movie_play -> {
                HomeArrivalLogManager.homeArrivalDialogStartPlay(entity.booking_movie_list[0].movie_id)
                // Both paths play the first movie from position 0; only the source argument
                // differs, a literal for wanted movies and a Config constant for bookings.
                if (isWantMovie) {
                    IntentUtil.jumpPlayer(context, entity.booking_movie_list[0].movie_id.toInt(), 0, "-249")
                } else {
                    IntentUtil.jumpPlayer(context, entity.booking_movie_list[0].movie_id.toInt()
                            , 0, Config.HOME_RESERVE_DIALOG_TO_PLAYER)

                }
                dismiss()
            }
            R.id.reverse_movie_image -> {
                HomeArrivalLogManager.homeArrivalDialogToDetail(entity.booking_movie_list[0].movie_id)
                IntentUtil.jumpMovieDetailAndCommentActivity(context, entity.booking_movie_list[0].movie_id)
                dismiss()
            }
            R.id.look_more_resever -> {
                // Wanted movies log through a new PumpkinLogManager and open the want list;
                // bookings log through HomeArrivalLogManager and open the collection screen with
                // fixed arguments.
                if (isWantMovie) {
                    PumpkinLogManager().clickToWantMovie()
                    IntentUtil.jumpMyWantMovieActivity(context)
                } else {
                    HomeArrivalLogManager.homeArrivalDialogToMyBook()
                    IntentUtil.jumpMovieCollectActivity(context, "X11", true)
                }
                dismiss()
            }
        }
    }
}
