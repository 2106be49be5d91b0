/*
 * A full-screen overlay for a friend's cloud disk that shows one restriction panel (prohibited,
 * access restricted, invalid, follow, follow plus pay, or pay) chosen by a limit type code.
 * initData stores the owner and share ids, sets the title and wires the panels' click handlers to
 * FriendLimitManager's follow and reward-pay requests. actionSwitchContentLayoutMode then hides
 * every state panel, shows the one for the code, and for follow or pay codes fetches the panel's
 * data. Payment success comes back through EventBus on the main thread and is reported to
 * onLimitLayoutListener, with a follow request first for the follow-plus-pay code.
 */
package cn.belrafen.cinema.activity.clouddisk.view.friend

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.children

import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.view.friend.inter.OnLimitPayInterface
import cn.belrafen.cinema.activity.clouddisk.view.friend.manager.FriendLimitManager
import cn.belrafen.cinema.activity.clouddisk.view.friend.manager.OnLimitLayoutEventInterface
import cn.belrafen.cinema.activity.clouddisk.view.friend.manager.OnLimitLayoutInterface
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.PkLog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 好友云盘受限状态切换布局
 */
class IndexSwitchLimitLayout : FrameLayout {

    private val TAG = IndexSwitchLimitLayout::class.java.simpleName

    private var mOwnerUserId: String? = ""
    private var mShareId: String? = ""
    var onLimitEventListener: OnLimitLayoutEventInterface? = null
    var onLimitLayoutListener: OnLimitLayoutInterface? = null

    /**
     * Holds the code last passed to actionSwitchContentLayoutMode; the payment event reads it to
     * decide whether to follow, and the retry paths re-switch with it.
     */
    internal var mLimitTypeCode = "0" // 当前显示类型是受限类型

    /**
     * Performs the limit-data, follow and pay requests and keeps currVisitStateEntity and
     * currPayType, which the callbacks here forward to the listeners.
     */
    internal val mFriendLimitManager = FriendLimitManager()

    /**
     * Makes the enter-page statistic fire at most once per view instance; nothing resets it.
     */
    private var isSendExposureLog: Boolean = false

    private val mTitleLayout: RelativeLayout
    private val mTitleCloseBtn: ImageView
    private val mTitleTextView: TextView
    private var mStateLayout: FrameLayout
    private var mLimitFollowLayout: LimitFollowLayout? = null // 关注
    private var mLimitFollowAndPayLayout: LimitFollowAndPayLayout? = null // 关注 + 支付
    private var mLimitPayLayout: LimitPayLayout? = null // 支付
    private var mLimitProhibitLayout: LimitProhibitLayout? = null // 禁止
    private var mLimitLinkInvalidLayout: LimitLinkInvalidLayout? = null // 失效(链接/该盘不存在)
    private var mLimitAccessRestrictedLayout: LimitAccessRestrictedLayout? = null // 限制我可以访问

    /**
     * Inflates the layout into this view and looks up the title and panel views. It registers for
     * EventBus events here, so an instance receives payment events for as long as it exists until
     * it is detached.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context,R.layout.view_cloud_disk_index_switch,this)
        setBackgroundColor(Color.BLACK)

        mTitleLayout = findViewById(R.id.view_cloud_disk_index_switch_title_layout)
        mTitleCloseBtn = findViewById(R.id.left_button)
        mTitleTextView = findViewById(R.id.top_title_content)

        mStateLayout = findViewById(R.id.view_cloud_disk_index_switch_state_layout)
        mLimitFollowLayout = findViewById(R.id.activity_cloud_disk_friend_page_content_follow_view)
        mLimitFollowAndPayLayout = findViewById(R.id.activity_cloud_disk_friend_page_content_follow_and_pay_view)
        mLimitPayLayout = findViewById(R.id.activity_cloud_disk_friend_page_content_pay_view)
        mLimitProhibitLayout = findViewById(R.id.activity_cloud_disk_friend_page_content_prohibit_view)
        mLimitLinkInvalidLayout = findViewById(R.id.activity_cloud_disk_friend_page_content_invalid_view)
        mLimitAccessRestrictedLayout = findViewById(R.id.activity_cloud_disk_friend_page_content_access_restricted)

        mTitleCloseBtn?.setOnClickListener {
            onLimitEventListener?.onClickTitleBack()
        }

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册事件
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 全实现事件，所有事件将被在这实现，不出现事件冒泡
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true consumes every touch, so taps never reach views beneath the overlay.
        return true
    }

    /**
     * 加载首界面统计
     * @param state 受限类型: 1-1关注模式 or 2-2关注+礼物模式 or 3-3礼物模式
     */
    private fun actionLimitEnterPage(state: String?, tip_amount: String?) {
        // Example: a first data callback reporting state "2" is sent, and a later switch that
        // would report "3" is dropped because the flag is already set.
        if (isSendExposureLog) {
            return
        }
        isSendExposureLog = true
        onLimitEventListener?.onEnterPage(state, tip_amount)
    }

    /**
     * Shows a two-button dialog saying the subsidy red packet has expired. Cancel dismisses it and
     * runs cancelCallback, which callers use to re-switch to the current code. Confirm dismisses
     * it and repeats the reward payment with an empty coupon code in place of the expired one.
     */
    internal fun actionPayCouponExpired(payType: String, tip_product_code: String?, cancelCallback: () -> Unit) {
        DialogUtils.getInstance(context).init(0)
                .setOnclickListener(object : DialogUtils.OnClickListener {
                    override fun cancel() {
                        DialogUtils.getInstance(context).dismiss()
                        cancelCallback()
                    }

                    override fun enter() {
                        DialogUtils.getInstance(context).dismiss()
                        mFriendLimitManager.requestRewardPay(context, mOwnerUserId, payType, tip_product_code, "")
                    }
                })
                .show("提示", "平台补贴红包已失效","取消","原价支付")
    }

    /**
     * 支付成功事件
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    fun Event(messageEvent: MessageEvent) {
        // Only the reward-payment-success message is handled; any other MessageEvent is ignored.
        // Every registered instance receives it.
        if (messageEvent.message == "CLOUD_DISK_REWARD_PAY_SUCCESS") {
            PkLog.d(TAG, "支付成功 - $this")
            // For the follow-plus-pay code a follow request runs after payment, and its outcome
            // picks onPayAndFollowSuccess or onPayAndFollowFail. Any other code reports
            // onPaySuccess directly.
            if (mLimitTypeCode == "340500000000") {
                mFriendLimitManager.requestFollowUser(context, mOwnerUserId, {
                    onLimitLayoutListener?.onPayAndFollowSuccess(mFriendLimitManager.currVisitStateEntity, mFriendLimitManager.currPayType)
                }, {
                    onLimitLayoutListener?.onPayAndFollowFail()
                })
            } else {
                onLimitLayoutListener?.onPaySuccess(mFriendLimitManager.currVisitStateEntity, mFriendLimitManager.currPayType)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Registration happens only in the constructor, so a view that is detached and then
        // reattached no longer gets payment events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 根据受限类型切换界面
     */
    fun actionSwitchContentLayoutMode(limitTypeCode: String = "0", message: String? = ""): Boolean {
        // Stored before the branches, so even an unknown code becomes the one later retries switch
        // back to.
        mLimitTypeCode = limitTypeCode
        visibility = View.VISIBLE
        // Hiding every child first keeps at most one panel visible.
        mStateLayout.children.forEach {
            it.visibility = View.GONE
        }
        // Returns true for each listed code and false otherwise. For example, "340400000000" shows
        // the follow panel at once and fills it when the limit data arrives, while "0" hides the
        // whole overlay.
        when (limitTypeCode) {
            "340600000000" -> { // 禁用
                mLimitProhibitLayout?.visibility = View.VISIBLE
                return true
            }
            "342300000000" -> { // 限制他人访问
                mLimitAccessRestrictedLayout?.visibility = View.VISIBLE
                return true
            }
            "340300000000" -> { // 无该资源
                mLimitLinkInvalidLayout?.visibility = View.VISIBLE
                return true
            }
            "0" // 无限制
            -> {
                // Overrides the VISIBLE set at the top of this method.
                visibility = View.GONE
                return true
            }
            "340500000000" -> { // 关注+礼物
                // 加载付费和关注弹窗数据
                mFriendLimitManager.requestLimitData(context, mOwnerUserId, {
                    // 统计
                    actionLimitEnterPage("2", it.tip_amount)
                    mLimitFollowAndPayLayout?.setData(it, mShareId)
                })
                // The panel is made visible before requestLimitData answers, so it is shown before
                // setData has run.
                mLimitFollowAndPayLayout?.visibility = View.VISIBLE
                return true
            }
            "340400000000" -> { // 关注
                // 加载关注弹窗数据
                mFriendLimitManager.requestLimitData(context, mOwnerUserId, {
                    // 统计
                    actionLimitEnterPage("1", it.tip_amount)
                    mLimitFollowLayout?.setData(it, mShareId)
                })
                mLimitFollowLayout?.visibility = View.VISIBLE
                return true
            }
            "344200000000",
            "344210000000" // 需要付费
            -> {
                // 加载付费和关注数据
                mFriendLimitManager.requestLimitData(context, mOwnerUserId, {
                    // 统计
                    actionLimitEnterPage("3", it.tip_amount)
                    mLimitPayLayout?.setData(it, mShareId)
                })
                mLimitPayLayout?.visibility = View.VISIBLE
                return true
            }
            else -> {
                // For an unlisted code the message is toasted, with empty text if it is null,
                // while every panel stays hidden and the overlay itself stays visible.
                ToastUtil.showToast(message ?: "")
                return false
            }
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    fun initData(
        ownerUserId: String?,
        ownerUserName: String?,
        shareId: String?,
        isShowTitle: Boolean = true,
    ) {
        mOwnerUserId = ownerUserId
        mShareId = shareId

        // Falls back to "好友" when the owner name is null.
        mTitleTextView.text = "${ownerUserName ?: "好友"}的云盘"
        mTitleLayout.visibility = if (isShowTitle) View.VISIBLE else View.GONE

        // Without a network connection it returns before switching mode or wiring any click
        // handler, so the panels have no listeners until initData runs again while connected.
        if (!NetworkUtil.isNetWorkConnected()) {
            return
        }
        // Always starts in the unrestricted state, which hides the overlay; a later call with a
        // real code is needed to show a panel.
        val code = "0"

        // 切换到内容展示
        actionSwitchContentLayoutMode(code)

        // 仅关注
        mLimitFollowLayout?.onClickFollowListener = {
            onLimitEventListener?.onClickFollow(mFriendLimitManager.currVisitStateEntity)
            mFriendLimitManager.requestFollowUser(context, mOwnerUserId, {
                // Only a success callback is passed for the follow-only request.
                onLimitLayoutListener?.onFollowSuccess(mFriendLimitManager.currVisitStateEntity)
            })
        }
        // 仅支付
        mLimitPayLayout?.onClickPayListener = object : OnLimitPayInterface {
            override fun onClickPay(payType: String, tip_product_code: String?, tip_amount: String?, coupon_code: String?) {
                onLimitEventListener?.onClickPay(mFriendLimitManager.currVisitStateEntity, payType)
                // The extra callback opens the expired-coupon dialog, and cancelling that dialog
                // re-switches to the stored code, which reloads the panel data.
                mFriendLimitManager.requestRewardPay(context, mOwnerUserId, payType, tip_product_code, coupon_code, {
                    actionPayCouponExpired(payType, tip_product_code) {
                        actionSwitchContentLayoutMode(mLimitTypeCode)
                    }
                })
            }

            override fun onRedEnvelopeInvalid() {
                // Re-switching with the stored code requests the limit data again and refreshes
                // the panel.
                actionSwitchContentLayoutMode(mLimitTypeCode)
            }
        }
        // 关注支付
        mLimitFollowAndPayLayout?.onClickFollowAndPayListener = object : OnLimitPayInterface {
            override fun onClickPay(payType: String, tip_product_code: String?, tip_amount: String?, coupon_code: String?) {
                // Reported as a pay-and-follow click. The follow itself happens only later, in
                // Event, once the payment-success message arrives.
                onLimitEventListener?.onClickPayAndFollow(mFriendLimitManager.currVisitStateEntity, payType)
                mFriendLimitManager.requestRewardPay(context, mOwnerUserId, payType, tip_product_code, coupon_code, {
                    actionPayCouponExpired(payType, tip_product_code) {
                        actionSwitchContentLayoutMode(mLimitTypeCode)
                    }
                })
            }

            override fun onRedEnvelopeInvalid() {
                actionSwitchContentLayoutMode(mLimitTypeCode)
            }

        }
    }

}
