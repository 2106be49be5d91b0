/*
 * Fetches a friend's shared cloud-disk content for playback: a paged list of playable files, and a
 * play URL for one file. Each request first gets a share token from CloudDiskShareTokenUtil. It
 * then builds a parameter map with the viewer, the sharer, the share id and the token, and
 * enqueues a Retrofit call. The response code is passed to caller callbacks. Listing keeps paging
 * state in mPageNum and mNextMarker, which accepted list responses advance and a refresh partly
 * resets.
 */
package cn.belrafen.cinema.activity.clouddisk.util

import android.text.TextUtils
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.type.CloudDiskStatusCode
import cn.belrafen.cinema.entity.clouddisk.CloudDiskFriendSharePlayListEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskPlayUrlEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.player.CloudDiskDataProvider
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import retrofit2.Call
import retrofit2.Response
import java.util.HashMap

class FriendSharePlayerManager {

    /**
     * Sent as the "limit" parameter, so each list page asks for up to 200 entries.
     */
    internal val PAGE_SIZE = "200"
    /**
     * Page counter starting at 1; the shown methods only reset it on refresh and increment it
     * after each accepted list response.
     */
    internal var mPageNum = 1

    /**
     * Token helper reused across list requests; requestPlayInfo creates its own instance instead.
     */
    private val mCloudDiskShareTokenUtil = CloudDiskShareTokenUtil()

    /**
     * Marker of the page to fetch; overwritten with the caller's marker before each list request,
     * then with the server's next_marker, or "" when absent, after an accepted response.
     */
    internal var mNextMarker = ""

    /**
     * onCallback receives the entity, its error code, its message or a fallback text when the
     * message is null, whether the code means preview mode, and success only when the code is
     * exactly "0".
     */
    fun requestPlayInfo(shareInfo: JumpSharePreviewFileEntity, nowRate: String, file_id: String, onCallback: ((result: CloudDiskPlayUrlEntity?, status: String?, msg: String, isShowLimit: Boolean, isSuccess: Boolean) -> Unit)?) {
        val mShareUserId = shareInfo.userId
        val mShareId = shareInfo.shareId
        val cloudDiskShareTokenUtil = CloudDiskShareTokenUtil()
        // The play URL request is sent only after the token callback fires, and that token goes
        // into share_token.
        cloudDiskShareTokenUtil.requestShareToken(mShareId, mShareUserId) { shareToken, _ ->
            val params: MutableMap<String, Any?> = HashMap()
            params["view_user_id"] = UserInfoGlobal.getInstance().userId
            params["target_user_id"] = mShareUserId
            params["share_id"] = mShareId
            params["file_id"] = file_id
            params["share_token"] = shareToken
            params["resolution"] = nowRate
            getApiServiceInstance().getSharePlayUrlByFileId(params).enqueue(object : BaseRetrofitCallBack<CloudDiskPlayUrlEntity?>() {
                override fun onSuccess(call: Call<CloudDiskPlayUrlEntity?>, response: Response<CloudDiskPlayUrlEntity?>, entity: CloudDiskPlayUrlEntity) {
                    val code = entity?.error_code
                    val tipText = entity?.message ?: "列表获取失败"
                    // Reported apart from isSuccess, so a preview-mode result arrives with
                    // isSuccess false but still carries the entity.
                    val isShowLimit = CloudDiskStatusCode.isPreviewMode(code)
                    if (onCallback != null) {
                        onCallback(entity, code, tipText, isShowLimit, TextUtils.equals(code, "0"))
                    }
                }
            })
        }
    }

    /**
     * Loads one page of the shared folder shareInfo.parentId starting at marker; code "0" or
     * preview mode goes to onSuccessCallback, any other code goes to onLimitCallback.
     */
    fun requestSharePlayerList(
            activity: PumpkinBaseActivity?,
            isRefresh: Boolean = false,
            marker: String,
            shareInfo: JumpSharePreviewFileEntity,
            onSuccessCallback: ((result: CloudDiskFriendSharePlayListEntity) -> Unit)? = null,
            onTokenInvalidCallback: (() -> Unit)? = null,
            onLimitCallback: ((code: String?, msg: String?) -> Unit)? = null
    ) {

        // 重新获取token
        mCloudDiskShareTokenUtil.requestShareToken(shareInfo.shareId, shareInfo.userId) { token, _ ->
            CloudDiskDataProvider.SHARE_TOKEN = token
            // A refresh resets only the page counter; the marker still comes from the caller, so
            // marker alone decides which page is fetched.
            if (isRefresh) {
                mPageNum = 1
            }
            mNextMarker = marker
            val params: MutableMap<String, Any?> = HashMap()
            params["view_user_id"] = UserInfoGlobal.getInstance().userId
            params["target_user_id"] = shareInfo.userId
            params["share_id"] = shareInfo.shareId
            params["parent_id"] = shareInfo.parentId
            params["share_token"] = token
            params["limit"] = PAGE_SIZE
            params["marker"] = mNextMarker
            getApiServiceInstance().getCloudSharePlayList(params)
                    .enqueue(object : BaseRetrofitCallBack<CloudDiskFriendSharePlayListEntity?>() {
                        override fun onSuccess(call: Call<CloudDiskFriendSharePlayListEntity?>, response: Response<CloudDiskFriendSharePlayListEntity?>, entity: CloudDiskFriendSharePlayListEntity) {

                            val code = entity?.error_code
                            val tipText = entity?.message

                            val isShowLimit = CloudDiskStatusCode.isPreviewMode(code)
                            // Preview-mode responses are handled like success: for example, a
                            // response with next_marker "m2" sets mNextMarker to "m2" and moves
                            // mPageNum from 1 to 2.
                            if (TextUtils.equals(code, "0") || isShowLimit) {
                                mNextMarker = entity?.content?.next_marker ?: ""
                                onSuccessCallback?.invoke(entity!!)
                                mPageNum++
                            } else {
                                onLimitCallback?.invoke(code, tipText)
                            }
                            // Checked independently of the branch above, so for this code
                            // onLimitCallback runs first, unless it counts as preview mode, and
                            // onTokenInvalidCallback runs second.
                            if (TextUtils.equals(code, "340700000000")) {
                                onTokenInvalidCallback?.invoke()
                            }
                        }
                    })
        }

    }
}
