/*
 * Fetches an invite key for the current user from the server, copies it to the clipboard and then
 * shares it through WeChat or only confirms the copy, depending on the share type. The request is
 * asynchronous. Its result reaches the anonymous ObserverCallback, which turns the response into a
 * SearchCallback to decide between sharing and showing an error toast.
 */
package cn.belrafen.cinema.activity.livefollow.presenter

import android.app.Activity
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.privatelive.ChannelInviteKeyEntity
import cn.belrafen.cinema.entity.privatelive.GetShareKeyBody
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.share.ShareType
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class LiveFollowSharePresenterImpl {

    /**
     * The share type defaults to ID_SHARE_WX. A null activity returns before any request is sent,
     * so no toast is shown.
     */
    fun requestShareWx(activity: Activity?, shareType: Int = ID_SHARE_WX) {
        if(activity==null){
            return
        }
        val userId = UserInfoGlobal.getInstance().userId.toString()
        // Only the request type "ADDFRIEND" and the user id are filled in. Every other field is
        // sent as an empty string.
        val body = GetShareKeyBody("", "", "", "", "ADDFRIEND", userId,"")
        RequestManager.getChannelShareKey(body, object :
            ObserverCallback<ChannelInviteKeyEntity>() {
            override fun onFailed(message: String?) {
                ToastUtil.showToast(message, 3000)
            }

            override fun onSuccess(bean: ChannelInviteKeyEntity?) {
                // A null response ends the callback silently, with no toast and no clipboard
                // change.
                val bean = bean ?: return
                // A result without content is a failure, and its error text is shown instead.
                val callback = if (bean.content == null) SearchCallback.failed<ChannelInviteKeyEntity>(bean.error_info) else SearchCallback(bean)
                if (callback.isSuccessful()) {
                    // The key is copied before the branch, so every share type leaves it on the
                    // clipboard, including types that only show a toast.
                    AppUtil.copyTextToClipBoard(BaseApplication.getContext(), bean.content.key)
                    // ID_SHARE_FRIEND shares to ShareType.WxCircle and ID_SHARE_WX to
                    // ShareType.Wechat. Any other value, for example 0, shares nothing and only
                    // shows the copy-completed toast.
                    when (shareType) {
                        ID_SHARE_FRIEND -> {
                            UMShareUtils.shareContent(activity, ShareType.WxCircle, bean.content.key)
                        }
                        ID_SHARE_WX -> {
                            UMShareUtils.shareContent(activity, ShareType.Wechat, bean.content.key)
                        }
                        else -> {
                            ToastUtil.showToast(R.string.dialog_pvt_live_share_link_copy_completed)
                        }
                    }
                } else {
                    // The message comes from the failed SearchCallback, so it carries the
                    // response's error_info.
                    ToastUtil.showToast(callback.msg)
                }
            }
        })
    }

    companion object {
        /**
         * These values are passed as shareType and matched in the when branch above.
         */
        const val ID_SHARE_WX = 1000
        const val ID_SHARE_FRIEND = 1001
    }

}
