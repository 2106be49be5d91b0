/*
 * Runs the network requests behind the friend cloud-disk limit screens: loading the visit state,
 * following the owner, and creating a tip order that is then handed to the payment utility. Each
 * request first shows the host activity's progress dialog and dismisses it in its callbacks. Both
 * dialog helpers do nothing unless the context is a PumpkinBaseActivity. Results go back through
 * caller-supplied lambdas. requestLimitData also keeps the latest content in currVisitStateEntity,
 * and requestRewardPay records the chosen pay type in currPayType.
 */
package cn.belrafen.cinema.activity.clouddisk.view.friend.manager

import android.content.Context
import android.text.TextUtils

import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.clouddisk.util.ActionPayUtil
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.clouddisk.CloudDiskRewardCreateOrderEntity
import cn.belrafen.cinema.entity.clouddisk.FriendCloudDiskVisitStateEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Response

class FriendLimitManager {
    /**
     * Latest visit-state content from requestLimitData; it stays null until that request succeeds.
     */
    var currVisitStateEntity : FriendCloudDiskVisitStateEntity.Content?= null
    /**
     * Pay type of the last reward-order attempt; it stays empty until requestRewardPay passes its
     * network check.
     */
    var currPayType = ""

    fun requestFollowUser(context: Context?, mOwnerUserId: String?,
                          onSuccess: () -> Unit, onFail: (() -> Unit)? = null) {
        // Without a network, this shows a toast and returns before the loading dialog appears, and
        // onFail is not called.
        if(!NetworkUtil.isNetworkAvailable(context)){
            ToastUtil.showToast("请检查网络连接")
            return
        }

        showLoading(context)

        // The follower is the signed-in user and the followed user is the owner. A null owner id
        // is sent as an empty string.
        val getAttentionBody = GetAttentionBody()
        getAttentionBody.type = Config.ATTENTION_TYPE
        getAttentionBody.be_followed_user_id = mOwnerUserId ?: ""
        getAttentionBody.follow_user_id = UserInfoGlobal.getInstance().userId

        //关注接口
        RequestManager.commit_or_cancel_follow(getAttentionBody, object : ObserverCallback<AttentionResult>() {
            override fun onFailed(message: String?) {
                dismissLoading(context)
                onFail?.invoke()
                ToastUtil.showToast(message ?: "关注失败")
            }

            override fun onSuccess(t: AttentionResult?) {
                // The caller's success lambda runs before the dialog is dismissed. On failure, the
                // server message is toasted, or a default text if the message is null.
                onSuccess.invoke()
                dismissLoading(context)
            }
        })

        val messageEvent = MessageEvent("CLOUD_DISK_ATTENTION")
        messageEvent.`object` = 0
        EventBus.getDefault().post(messageEvent)
    }

    fun requestRewardPay(
        context: Context?, mOwnerUserId: String?, payType: String = "WXPAY",
        tip_product_code: String?,
        coupon_code: String?,
        onCouponExpired : (() -> Unit)? = null
    ) {
        if(!NetworkUtil.isNetworkAvailable(context)){
            ToastUtil.showToast("请检查网络连接")
            return
        }
        // Stored only after the network check, so a call made offline keeps the previous value.
        currPayType = payType
        showLoading(context)
        //创建订单
        getApiServiceInstance().getCloudDiskCreateRewardOrder(mOwnerUserId,
            payType,
            tip_product_code,
            UserInfoGlobal.getInstance().userId.toString(),
            coupon_code)
            .enqueue(object : BaseRetrofitCallBack<CloudDiskRewardCreateOrderEntity>() {
                // The created order's URL goes to ActionPayUtil together with the pay type and the
                // event names for success and failure.
                override fun onSuccess(
                    call: Call<CloudDiskRewardCreateOrderEntity>,
                    response: Response<CloudDiskRewardCreateOrderEntity>,
                    entity: CloudDiskRewardCreateOrderEntity
                ) {
                    dismissLoading(context)
                    //打赏成功，type 为 6
                    ActionPayUtil.actionPay(payType, entity.order_url, 6, "CLOUD_DISK_REWARD_PAY_SUCCESS", "CLOUD_DISK_REWARD_PAY_FAILURE")

                }

                // A plain failure only dismisses the dialog after the base handling;
                // onCouponExpired is not invoked here.
                override fun onFailure(call: Call<CloudDiskRewardCreateOrderEntity>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    dismissLoading(context)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<CloudDiskRewardCreateOrderEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)

                    dismissLoading(context)
                    // Only this error code triggers onCouponExpired, so the caller can react to a
                    // rejected coupon. Other codes just dismiss the dialog.
                    if (TextUtils.equals(errorCode, "344610000000")) {      // 优惠券无效
                        onCouponExpired?.invoke()
                    }
                }
            })
    }

    fun requestLimitData(context: Context?, ownerUserId: String?, onSuccess: (content: FriendCloudDiskVisitStateEntity.Content) -> Unit) {
        showLoading(context)
        // A null owner id is sent as an empty string.
        getApiServiceInstance().getOwnerUserId(ownerUserId ?: "")
            .enqueue(object : BaseRetrofitCallBack<FriendCloudDiskVisitStateEntity>() {
                override fun onSuccess(
                    call: Call<FriendCloudDiskVisitStateEntity>,
                    response: Response<FriendCloudDiskVisitStateEntity>,
                    entity: FriendCloudDiskVisitStateEntity
                ) {
                    dismissLoading(context)
                    // The content is cached before the callback runs, so the caller can already
                    // read currVisitStateEntity inside it.
                    currVisitStateEntity = entity.content
                    onSuccess.invoke(entity.content)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<FriendCloudDiskVisitStateEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    dismissLoading(context)
                    ToastUtil.showToast("用户信息获取失败")
                }
            })
    }

    private fun showLoading(context: Context?) {
        context ?: return
        // Only PumpkinBaseActivity hosts show the dialog. The showing check keeps overlapping
        // requests from opening a second one.
        if(context !is PumpkinBaseActivity) return
        if(!(context as PumpkinBaseActivity).dialogIsShowing()){
            (context as PumpkinBaseActivity).showProgressDialog()
        }
    }

    /**
     * Public so callers can close the dialog themselves; it does nothing for a null or
     * non-PumpkinBaseActivity context.
     */
    fun dismissLoading(context: Context?) {
        context ?: return
        if(context !is PumpkinBaseActivity) return
        context.dismissProgressDialog()
    }
}
