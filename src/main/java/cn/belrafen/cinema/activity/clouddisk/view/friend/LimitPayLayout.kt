/*
 * Shows the paid-access panel when visiting another user's cloud disk. setData fills the
 * introduction card, shows the tip amount and passes the tip product code to the red-envelope
 * status view. That view's listener, set in init, stores the usable coupon code and switches the
 * rolling amount between the discounted and the original price. Tapping the pay button opens a
 * reused pay-mode bottom sheet. The chosen pay type is then sent to onClickPayListener along with
 * the product code, the tip amount and the current coupon code.
 */
package cn.belrafen.cinema.activity.clouddisk.view.friend

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.dialog.PayModeBottomDialog
import cn.belrafen.cinema.activity.clouddisk.view.friend.inter.OnLimitPayInterface
import cn.belrafen.cinema.activity.clouddisk.view.red.CloudRedEnvelopeStatusView
import cn.belrafen.cinema.activity.clouddisk.view.red.OnStatusViewInterface
import cn.belrafen.cinema.activity.clouddisk.view.red.RedEnvelopeStatus
import cn.belrafen.cinema.entity.CloudDiskGetUserCouponsEntity
import cn.belrafen.cinema.entity.clouddisk.FriendCloudDiskVisitStateEntity
import cn.belrafen.cinema.view.rollingtextview.RollingTextView
import cn.belrafen.cinema.view.rollingtextview.strategy.Strategy

/**
 * 访问别人的个人云盘页面 -- 显示限制付费页面
 */

class LimitPayLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs), View.OnClickListener {

    private val mIntroductionView: FriendIntroductionView
    private val mAfterVoucher: TextView
    private val mMoneyText: RollingTextView
    private val mFollowBtn: TextView
    /**
     * Last content passed to setData. It is read when a pay type is picked, so the product code
     * and amount sent come from the latest setData call.
     */
    private var mData: FriendCloudDiskVisitStateEntity.Content? = null
    //等于空代表没有可用红包
    private var mCurrCouponCode: String? = ""

    /**
     * Set by the host to receive invalid red-envelope events and pay requests. While it is null,
     * those events are dropped.
     */
    var onClickPayListener: OnLimitPayInterface? = null
    /**
     * Created on the first pay-button tap and reused on later taps.
     */
    private var mPayModeBottomDialog : PayModeBottomDialog ?= null
    //红包状态view
    private var mCloudRedEnvelopeStatusView: CloudRedEnvelopeStatusView?= null

    init {
        LinearLayout.inflate(context, R.layout.view_cloud_disk_friend_page_limit_pay, this)
        mIntroductionView = findViewById(R.id.view_cloud_disk_friend_page_limit_introduction)

        mAfterVoucher = findViewById(R.id.view_cloud_disk_friend_page_limit_follow_and_pay_after_voucher)
        mMoneyText = findViewById(R.id.view_cloud_disk_friend_page_limit_follow_and_pay_money)
        mFollowBtn = findViewById(R.id.view_cloud_disk_friend_page_limit_follow_and_pay_btn)

        mCloudRedEnvelopeStatusView = findViewById(R.id.view_cloud_disk_friend_page_limit_follow_and_pay_red_envelope_status)

        findViewById<TextView>(R.id.tv_cloud_disk_reward_hint).text =
            Html.fromHtml(context?.getString(R.string.cloud_disk_reward_hint))

        mFollowBtn?.setOnClickListener(this)

        mCloudRedEnvelopeStatusView?.onStatusViewListener = object: OnStatusViewInterface {
            override fun onInValid() {
                onClickPayListener?.onRedEnvelopeInvalid()
            }
            override fun onStatusChange(
                status: RedEnvelopeStatus,
                entity: CloudDiskGetUserCouponsEntity?
            ) {
                // Cleared first, so any status other than AVAILABLE leaves no coupon code to send
                // with a payment.
                mCurrCouponCode = ""
                if(status == RedEnvelopeStatus.AVAILABLE){
                    mCurrCouponCode = entity?.can_used_coupon_code
                    // With a usable coupon, the amount animates to the after-coupon price and the
                    // after-voucher label is shown. Otherwise the amount animates back to the
                    // original price and the label is hidden.
                    setTipAmoutInfo(entity?.after_coupon_price, true, true)
                } else{
                    setTipAmoutInfo(entity?.original_price, true, false)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the pay button is handled, and only inside an AppCompatActivity, because the dialog
        // needs that activity's support fragment manager.
        if (v?.id == R.id.view_cloud_disk_friend_page_limit_follow_and_pay_btn
            && context is AppCompatActivity) {
            val fm = (context as AppCompatActivity).supportFragmentManager
            if(mPayModeBottomDialog == null){
                mPayModeBottomDialog = PayModeBottomDialog()
            }
            // Reassigned on every tap. The lambda reads mData and mCurrCouponCode when a pay type
            // is picked, so it sends their values at that moment.
            mPayModeBottomDialog?.onClickPayTypeListener = { payType ->
                onClickPayListener?.onClickPay(payType, mData?.tip_product_code, mData?.tip_amount, mCurrCouponCode)
            }
            mPayModeBottomDialog?.showDialog(fm)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(entity: FriendCloudDiskVisitStateEntity.Content?, shareId: String?) {
        mData = entity
        val userAvatar = entity?.user_avatar ?: ""
        val followeds = entity?.user_follow_count ?: 0
        val fans = entity?.user_fans_count ?: 0
        val discs = entity?.drive_file_count ?: 0

        // The first display uses the defaults: no animation and no after-voucher label.
        setTipAmoutInfo(entity?.tip_amount)

        // Missing fields fall back to an empty avatar and zero counts.
        mIntroductionView.setData(userAvatar, followeds, fans, discs, shareId, entity?.share_user_id)

        // Hands the tip product code to the red-envelope view, whose status callbacks are wired in
        // init.
        mCloudRedEnvelopeStatusView?.initData(entity?.tip_product_code)
    }

    fun setTipAmoutInfo(tipAmout: String?, isAnim: Boolean = false, isShowAfterVoucher: Boolean = false) {
        // Visibility is set before the equality check, so the label still toggles when the amount
        // is unchanged. For example, showing "9.9" again with isShowAfterVoucher true reveals the
        // label without re-animating.
        mAfterVoucher.visibility = if (isShowAfterVoucher) View.VISIBLE else View.GONE
        if(TextUtils.equals(mMoneyText.text.toString(), tipAmout)){
            return
        }

        // Animation settings are applied on every change. isAnim decides whether setText animates,
        // and a null amount is shown as empty text.
        mMoneyText.apply {
            animationDuration = 1000L
            charStrategy = Strategy.NormalAnimation()
            animationInterpolator = AccelerateInterpolator()
        }

        mMoneyText.setText(tipAmout ?: "", isAnim)
    }
}
