/*
 * Shows a full-screen options menu for a live room. The init block inflates the layout, wires the
 * rows and sizes the popup to the real screen. show first sets the owner and public flags; their
 * setters switch which rows are visible and swap labels and icons. It then shows the popup at the
 * origin and repositions the option grid relative to the anchor view. A click on a row maps its id
 * to one of the OPT_ codes, hands the code to the listener given to setOnClickOptionsListener, and
 * dismisses the popup.
 */
package cn.belrafen.cinema.view.customdialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.utils.customSetVisibility
import com.belrafen.vcinemalibrary.utils.AppUtil

class PvtLiveOptionPopupWindow(val mContext: Context) : PopupWindow(), View.OnClickListener {

    /**
     * Stays null until setOnClickOptionsListener is called; until then a click only dismisses the
     * popup.
     */
    private var clickListener: ((optType: Int) -> Unit)? = null
    /**
     * Backing fields for isTypeOfPublic and isOwner; they change only through those setters, which
     * also refresh the views.
     */
    private var publicRoom = false
    private var owner = false

    init {
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_prv_live_options, null, false)
        contentView = rootView

        bindClickListeners(rootView)

        mContext.resources.displayMetrics
        // Uses the real screen size, so the popup covers the whole display rather than only the
        // app area.
        val widthPixels = AppUtil.getScreenRealWidth(mContext)
        val heightPixels = AppUtil.getScreenRealHeight(mContext)
        width = widthPixels
        height = heightPixels
        animationStyle = R.style.DialogFadeAnim
    }

    private fun bindClickListeners(rootView: View) {
        val llRoot = rootView.findViewById<View>(R.id.pop_window_prv_ll_root)
        // The root area gets its own RootClickListener instead of this class's onClick, so a tap
        // on it yields no OPT_ code.
        llRoot.setOnClickListener(RootClickListener(this))

        val invite = rootView.findViewById<View>(R.id.pop_window_live_ll_invite)
        invite.setOnClickListener(this)

        val exit = rootView.findViewById<View>(R.id.pop_window_live_ll_exit)
        exit.setOnClickListener(this)
        // Starts with the exit-room text; updateOwnerOptions swaps in the dissolve-room text for
        // owners.
        rootView.findViewById<TextView>(R.id.pop_window_live_exit_text).setText(R.string.pop_window_pvt_live_option_exit_room)

        val report = rootView.findViewById<View>(R.id.pop_window_live_ll_report_room)
        report.setOnClickListener(this)

        val setPvt = rootView.findViewById<View>(R.id.pop_window_live_ll_set_private)
        setPvt.setOnClickListener(this)

        val changeMovie = rootView.findViewById<View>(R.id.pop_window_live_ll_change_movie)
        changeMovie.setOnClickListener(this)
    }

    /**
     * Owners see set-private and change-movie but not report, and non-owners see the reverse.
     * Invite and exit keep their inflated visibility.
     */
    private fun updateOwnerOptions(isOwner: Boolean) {
        contentView?.run {
            if (isOwner) {
                findViewById<View>(R.id.pop_window_live_ll_report_room)?.customSetVisibility(View.GONE)
                findViewById<View>(R.id.pop_window_live_ll_set_private)?.customSetVisibility(View.VISIBLE)
                findViewById<View>(R.id.pop_window_live_ll_change_movie)?.customSetVisibility(View.VISIBLE)
            } else {
                findViewById<View>(R.id.pop_window_live_ll_set_private)?.customSetVisibility(View.GONE)
                findViewById<View>(R.id.pop_window_live_ll_change_movie)?.customSetVisibility(View.GONE)
                findViewById<View>(R.id.pop_window_live_ll_report_room)?.customSetVisibility(View.VISIBLE)
            }

            findViewById<TextView>(R.id.pop_window_live_exit_text)?.setText(if (isOwner) R.string.pop_window_pvt_live_option_dissolve_room else R.string.pop_window_pvt_live_option_exit_room)
        }
    }

    /**
     * Icon and label show the action on offer: a public room offers "set private" and a private
     * room offers "set public".
     */
    private fun updatePrivacyOptions(isPublic: Boolean) {
        contentView?.run {
            findViewById<ImageView>(R.id.pop_window_live_iv_set_private)?.setImageResource(if (isPublic) R.drawable.ic_pvt_live_opt_set_private else R.drawable.ic_pvt_live_opt_set_public)
        }
        contentView?.run {
            findViewById<TextView>(R.id.pop_window_live_tv_set_private)?.setText(if (isPublic) R.string.pop_window_pvt_live_option_set_private else R.string.pop_window_pvt_live_option_set_public)
        }
    }

    var isOwner: Boolean
        get() = owner
        set(isOwner) {
            owner = isOwner
            updateOwnerOptions(isOwner)
        }

    var isTypeOfPublic: Boolean
        get() = publicRoom
        set(isPublicRoom) {
            publicRoom = isPublicRoom
            updatePrivacyOptions(isPublicRoom)
        }

    override fun onClick(view: View?) {
        // Any other id, or a null view, falls back to OPT_CHANGE_MOVE.
        val opt = when (view?.id) {
            R.id.pop_window_live_ll_change_movie -> OPT_CHANGE_MOVE//更换影片
            R.id.pop_window_live_ll_exit -> OPT_EXIT//退出房间
            R.id.pop_window_live_ll_invite -> OPT_INVITE//请别的朋友观影
            R.id.pop_window_live_ll_report_room -> OPT_REPORT//举报房间
            R.id.pop_window_live_ll_set_private -> OPT_SET_PRIVATE//设为私密房间
            else -> OPT_CHANGE_MOVE
        }
        // The listener runs before dismiss, while the popup is still showing.
        clickListener?.invoke(opt)
        dismiss()
    }

    fun setOnClickOptionsListener(listener: (Int) -> Unit) {
        clickListener = listener
    }

    /**
     * Both flags are applied before showing, so the rows and labels match the room when the popup
     * appears.
     */
    fun show(isOwner: Boolean, isPublicRoom: Boolean, parent: View) {
        this.isOwner = isOwner
        isTypeOfPublic = isPublicRoom
        //设置初始位置
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

    /**
     * The grid's params are adjusted after the base call. Its parent must be a LinearLayout, or
     * the cast throws. With an anchor whose top is 200 and height 100, at 3 px per dp, topMargin
     * becomes 236 and height becomes 300.
     */
    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        val gridLayout = contentView.findViewById<View>(R.id.pop_window_pvt_live_grid)
        val layoutParams = gridLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.run {
            topMargin = parent.top + ResolutionUtil.dp2px(mContext, 12f)
            height = parent.top + parent.height
        }
        gridLayout.layoutParams = layoutParams

    }

    companion object {
        /**
         * The codes 1 to 5 are distinct, but they are not in the order of the rows on screen.
         */
        const val OPT_INVITE = 0x1
        const val OPT_CHANGE_MOVE = 0x4
        const val OPT_REPORT = 0x3
        const val OPT_SET_PRIVATE = 0x2
        const val OPT_EXIT = 0x5
    }
}
