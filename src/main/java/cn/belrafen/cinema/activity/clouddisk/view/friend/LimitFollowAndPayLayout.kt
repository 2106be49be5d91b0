/*
 * Asks the visitor to follow and tip the owner, showing the owner introduction, the tip amount as
 * rolling text and a red envelope coupon status view. setData stores the entity, shows tip_amount
 * without animation, fills the introduction and starts the coupon view with the tip product code.
 * Coupon status changes then rewrite the shown amount and the current coupon code. The pay button
 * opens a pay mode dialog, and the chosen pay type is forwarded with product code, tip_amount and
 * that coupon code to onClickFollowAndPayListener.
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
 * 打赏
 * 好友云盘页面权限限制，关注并打赏
 */
class LimitFollowAndPayLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener {

    private val mIntroductionView: FriendIntroductionView
    private val mAfterVoucher: TextView
    private val mMoneyText: RollingTextView
    private val mFollowBtn: TextView
    private var mCloudRedEnvelopeStatusView: CloudRedEnvelopeStatusView? = null
    private var mPayModeBottomDialog: PayModeBottomDialog? = null

    /**
     * Read by the pay callback at click time for tip_product_code and tip_amount; it stays null
     * until setData runs.
     */
    private var mData: FriendCloudDiskVisitStateEntity.Content? = null

    var onClickFollowAndPayListener: OnLimitPayInterface? = null

    /**
     * Empty unless the coupon view last reported AVAILABLE, and it becomes null if that entity has
     * no code.
     */
    private var mCurrCouponCode: String ?= ""

    init {
        inflate(context, R.layout.view_cloud_disk_friend_page_limit_follow_and_pay, this)

        mIntroductionView = findViewById(R.id.view_cloud_disk_friend_page_limit_introduction)
        mAfterVoucher = findViewById(R.id.view_cloud_disk_friend_page_limit_follow_and_pay_after_voucher)
        mMoneyText = findViewById(R.id.view_cloud_disk_friend_page_limit_follow_and_pay_money)
        mFollowBtn = findViewById(R.id.view_cloud_disk_friend_page_limit_follow_and_pay_btn)
        mCloudRedEnvelopeStatusView = findViewById(R.id.view_cloud_disk_friend_page_limit_follow_and_pay_red_envelope_status)

        findViewById<TextView>(R.id.tv_cloud_disk_reward_hint).text = Html.fromHtml(context?.getString(R.string.cloud_disk_reward_hint))

        mFollowBtn.setOnClickListener(this)
        mCloudRedEnvelopeStatusView?.onStatusViewListener = object : OnStatusViewInterface {
            override fun onInValid() {
                onClickFollowAndPayListener?.onRedEnvelopeInvalid()
            }

            override fun onStatusChange(
                status: RedEnvelopeStatus,
                entity: CloudDiskGetUserCouponsEntity?
            ) {
                // Cleared first so that a non-available status never leaves an earlier coupon code
                // attached to the payment.
                mCurrCouponCode = ""
                // An available coupon shows the after-coupon price with the after-voucher label;
                // any other status animates to the original price with the label hidden.
                if (status == RedEnvelopeStatus.AVAILABLE) {
                    mCurrCouponCode = entity?.can_used_coupon_code
                    setTipAmoutInfo(entity?.after_coupon_price, true, true)
                } else {
                    setTipAmoutInfo(entity?.original_price, true, false)
                }
            }
        }

    }

    override fun onClick(v: View?) {
        // The dialog needs a fragment manager, so the click does nothing unless the context is an
        // AppCompatActivity.
        if (v?.id == R.id.view_cloud_disk_friend_page_limit_follow_and_pay_btn && context is AppCompatActivity) {
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            if (mPayModeBottomDialog == null) {
                mPayModeBottomDialog = PayModeBottomDialog()
            }
            // Reassigned on every click. The lambda reads mData and mCurrCouponCode only when a
            // pay type is picked, and it sends the entity's tip_amount rather than the shown
            // after-coupon price.
            mPayModeBottomDialog?.onClickPayTypeListener = {
                onClickFollowAndPayListener?.onClickPay(it, mData?.tip_product_code, mData?.tip_amount, mCurrCouponCode)
            }
            mPayModeBottomDialog?.showDialog(supportFragmentManager)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(entity: FriendCloudDiskVisitStateEntity.Content?, shareId: String?) {
        mData = entity
        val userAvatar: String = entity?.user_avatar ?: ""
        val userFollowCount: Int = entity?.user_follow_count ?: 0
        val userFansCount: Int = entity?.user_fans_count ?: 0
        val driveFileCount: Int = entity?.drive_file_count ?: 0

        // Both flags default to false, so there is no animation and the after-voucher label is
        // hidden.
        setTipAmoutInfo(entity?.tip_amount)
        mIntroductionView.setData(userAvatar, userFollowCount, userFansCount, driveFileCount, shareId, entity?.share_user_id)
        mCloudRedEnvelopeStatusView?.initData(entity?.tip_product_code)
    }

    fun setTipAmoutInfo(tipAmout: String?, isAnim : Boolean = false, isShowAfterVoucher : Boolean = false) {
        mAfterVoucher.visibility = if (isShowAfterVoucher) View.VISIBLE else View.GONE
        // The label visibility is already set before this check, so it changes even when the
        // amount does not. A null amount still writes empty text unless the text is already empty.
        if (TextUtils.equals(mMoneyText.text.toString(), tipAmout)) {
            return
        }
        mMoneyText.animationDuration = 1000
        mMoneyText.charStrategy = Strategy.NormalAnimation()
        mMoneyText.animationInterpolator = AccelerateInterpolator()
        mMoneyText.setText(tipAmout ?: "", isAnim)
    }

}
