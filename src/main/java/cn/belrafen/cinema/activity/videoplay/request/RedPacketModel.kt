/*
 * Wraps the red-packet and follow network calls and passes their results to two listener fields
 * that the caller sets. Each method sends one asynchronous request. A successful detail result
 * goes to redPacketDetailListener, and successful list, receive and follow results go to listener.
 * Failed requests show a toast, and only a failed receive also reports its error code to listener.
 * Both listener properties are read when the response arrives, so a listener that is still null at
 * that moment misses the result without any error.
 */
package cn.belrafen.cinema.activity.videoplay.request

import android.text.TextUtils

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.entity.ReceiveRedPacketEntity
import cn.belrafen.cinema.entity.ReceiveRedPacketListEntity
import cn.belrafen.cinema.entity.RedPacketDetailEntity
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import retrofit2.Call
import retrofit2.Response

class RedPacketModel {
    val TAG: String = RedPacketModel::class.java.simpleName

    /**
     * Kept apart from RedPacketListener, so the detail result reaches only whoever sets
     * redPacketDetailListener.
     */
    interface RedPacketDetailListener{
        fun onGetRedPacketDetailSuccess(redPacketDetailResponse: RedPacketDetailEntity.ContentBean)
    }
    var redPacketDetailListener:RedPacketDetailListener? = null

    /**
     * Covers the received-list, receive and follow results, all delivered through the listener
     * property.
     */
    interface RedPacketListener{
        fun onGetReceiveRedPacketListSuccess(receiveRedPacketListResponse: ReceiveRedPacketListEntity)

        fun receiveRedPacket(receiveRedPacketResponse: ReceiveRedPacketEntity)

        /**
         * Receives the errorCode string that the failed receive request hands to
         * onFailureWithErrorMessage.
         */
        fun receiveRedPacketFail(code: String)

        /**
         * Called only after a follow request succeeds, and it carries none of the AttentionResult.
         */
        fun followUser()
    }

    var listener: RedPacketListener? = null

    /**
     * 获取领取过的红包列表
     * @param red_package_id 红包ID
     */
    fun getReceiveRedPacketList(red_package_id: String?) {
        // The received list comes from the service's receiveRedPacketDetail call, and a null id is
        // passed through as given.
        getApiServiceInstance().receiveRedPacketDetail(red_package_id).enqueue(object : BaseRetrofitCallBack<ReceiveRedPacketListEntity>() {
            override fun onSuccess(call: Call<ReceiveRedPacketListEntity>, response: Response<ReceiveRedPacketListEntity>, receiveRedPacketListResponse: ReceiveRedPacketListEntity) {
                listener?.onGetReceiveRedPacketListSuccess(receiveRedPacketListResponse)
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<ReceiveRedPacketListEntity>, throwable: Throwable) {
                // The base failure handling runs first, and the toast follows. The listener is not
                // told about this failure.
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // The fallback text is used when the throwable has no message.
                ToastUtil.showToast(throwable.message ?: "领取失败")
            }
        })
    }


    /**
     * 红包详情
     * @channel_id 频道
     * @red_package_id 红包群ID
     */
    fun getRedPacketDetail(channel_id: String?,red_package_id: String?){
        // The service takes the red-packet id first and the channel second, which is the reverse
        // of this method's parameters.
        getApiServiceInstance().getRedPacketDetail(red_package_id,channel_id).enqueue(object : BaseRetrofitCallBack<RedPacketDetailEntity.ContentBean>() {
            override fun onSuccess(call: Call<RedPacketDetailEntity.ContentBean>, response: Response<RedPacketDetailEntity.ContentBean>, redpacketEntity: RedPacketDetailEntity.ContentBean) {
                redPacketDetailListener?.onGetRedPacketDetailSuccess(redpacketEntity)
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<RedPacketDetailEntity.ContentBean>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // Unlike the other Retrofit failures here, no fallback text is given, and the
                // listener gets nothing.
                ToastUtil.showToast(throwable.message)
            }
        })
    }

    /**
     * 点击红包
     * @param red_package_id 红包ID
     */
    fun receiveRedPacket(red_package_id: String?,channel_id:String?) {
        val userId = UserInfoGlobal.getInstance().userId
        // A userId of 0 ends the call here. No request is sent, and neither a listener callback
        // nor a toast follows, so the caller gets no reply at all.
        if(userId == 0){
            return
        }
        getApiServiceInstance().receiveRedPacket(userId, red_package_id,channel_id)
                .enqueue(object : BaseRetrofitCallBack<ReceiveRedPacketEntity>() {
                    override fun onSuccess(call: Call<ReceiveRedPacketEntity>, response: Response<ReceiveRedPacketEntity>, receiveRedPacketResponse: ReceiveRedPacketEntity) {
                        listener?.receiveRedPacket(receiveRedPacketResponse)
                    }

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<ReceiveRedPacketEntity>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        // The listener gets the error code before the toast appears, so the caller
                        // can react to the failure as well as the user.
                        listener?.receiveRedPacketFail(errorCode)
                        ToastUtil.showToast(throwable.message ?: "领取失败")
                    }
                })
    }

    /**
     * 关注
     */
    fun requestFollowUser(body: GetAttentionBody) {
        // Follow goes through RequestManager with an ObserverCallback, not through the Retrofit
        // service, and the caller builds the body.
        RequestManager.commit_or_cancel_follow(body, object : ObserverCallback<AttentionResult>() {
            override fun onSuccess(attentionResult: AttentionResult) {
                listener?.followUser()
            }

            override fun onFailed(message: String) {
                // An empty failure message shows no toast.
                if (!TextUtils.isEmpty(message)) {
                    cn.belrafen.cinema.utils.ToastUtil.showToast(message)
                }
            }
        })
    }
}
