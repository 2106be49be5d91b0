/*
 * A buy-prompt dialog with a title, a close icon, a validity line, a tip, a remaining-seeds line
 * and two buttons. Their clicks are forwarded to an optional callback. The views are looked up in
 * initView and every setter writes through nullable references, so a setter takes effect only once
 * initView has run and does nothing before that. Each setter returns the dialog so calls can be
 * chained. The content setters also make their view visible.
 */
package cn.belrafen.cinema.activity.ticket_stub.manager

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.dialog.BaseDialog

class VodBuyDialog(context: Context?) : BaseDialog(context), View.OnClickListener {

    private var mTitleView: TextView? = null
    private var mTitleCloseBtn: ImageView? = null
    private var mValidityTimeView: TextView? = null
    private var mTipView: TextView? = null
    private var mSeedsResidualView: TextView? = null
    private var mBtnLeft: TextView? = null
    private var mBtnRight: TextView? = null

    override fun initLayoutRes(): Int {
        return R.layout.dialog_vod_buy_manager
    }

    override fun initView() {
        mTitleView = findViewById(R.id.dialo_vod_buy_manager_movie_name)
        mTitleCloseBtn = findViewById(R.id.dialo_vod_buy_manager_img_close)
        mValidityTimeView = findViewById(R.id.dialo_vod_buy_manager_validity_time)
        mTipView = findViewById(R.id.dialo_vod_buy_manager_tip_info)
        mSeedsResidualView = findViewById(R.id.dialo_vod_buy_manager_pumpkin_seeds_residual)
        mBtnLeft = findViewById(R.id.dialog_vod_buy_manager_btn_left)
        mBtnRight = findViewById(R.id.dialog_vod_buy_manager_btn_right)

        // All three clickable views share this dialog as their listener, and onClick tells them
        // apart by view id.
        mTitleCloseBtn?.setOnClickListener(this)
        mBtnLeft?.setOnClickListener(this)
        mBtnRight?.setOnClickListener(this)
    }



    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.dialo_vod_buy_manager_img_close -> {
                // Only the close icon dismisses the dialog itself, and it does so before notifying
                // the callback. The two buttons leave dismissing to the callback.
                dismiss()
                onVodBuyDialogListener?.onClickTitleClose()
            }
            R.id.dialog_vod_buy_manager_btn_left -> {
                onVodBuyDialogListener?.onClickLeftBtn()
            }
            R.id.dialog_vod_buy_manager_btn_right -> {
                onVodBuyDialogListener?.onClickRightBtn()
            }
        }
    }

    /**
     * While this is null, button clicks do nothing and the close icon still dismisses the dialog.
     */
    var onVodBuyDialogListener: OnVodBuyDialogCallback? = null


    /**
     * A null title shows as empty text rather than leaving the old text, so setTitle(null) clears
     * the view and still makes it visible.
     */
    fun setTitle(title: String? = "") : VodBuyDialog {
        mTitleView?.text = title ?: ""
        mTitleView?.visibility = View.VISIBLE
        return this
    }

    fun setCloseBtnVisibility(isVisible : Boolean) : VodBuyDialog {
        mTitleCloseBtn?.visibility = if (isVisible) View.VISIBLE else View.GONE
        return this
    }

    fun setValidityTime(validityTime : String?) : VodBuyDialog {
        mValidityTimeView?.text = validityTime ?: ""
        mValidityTimeView?.visibility = View.VISIBLE
        return this
    }

    /**
     * The spannable overloads keep styled text, and a null argument still clears the view.
     */
    fun setValidityTime(validityTime : SpannableString?) : VodBuyDialog {
        mValidityTimeView?.text = validityTime ?: ""
        mValidityTimeView?.visibility = View.VISIBLE
        return this
    }

    fun setTip(tip : String? = "") : VodBuyDialog {
        mTipView?.text = tip ?: ""
        mTipView?.visibility = View.VISIBLE
        return this
    }

    fun setSeedsResidual(seedsResidual : String?) : VodBuyDialog {
        mSeedsResidualView?.text = seedsResidual ?: ""
        mSeedsResidualView?.visibility = View.VISIBLE
        return this
    }

    fun setSeedsResidual(seedsResidual : SpannableString?) : VodBuyDialog {
        mSeedsResidualView?.text = seedsResidual ?: ""
        mSeedsResidualView?.visibility = View.VISIBLE
        return this
    }

    /**
     * The button text setters change only the label and never the button's visibility.
     */
    fun setLeftBtnText(leftBtnText : String?) : VodBuyDialog {
        mBtnLeft?.text = leftBtnText ?: ""
        return this
    }

    fun setRightBtnText(rightBtnText : String?) : VodBuyDialog {
        mBtnRight?.text = rightBtnText ?: ""
        return this
    }

    interface OnVodBuyDialogCallback {
        fun onClickTitleClose()
        fun onClickLeftBtn()
        fun onClickRightBtn()
    }
}
