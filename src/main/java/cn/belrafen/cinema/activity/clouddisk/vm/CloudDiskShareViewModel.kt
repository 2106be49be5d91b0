/*
 * Drives the cloud-disk share dialog. requestCreateShare builds the create-share request from
 * shareFileId, currValidDay and the chosen target, so those fields must be set before it is
 * called. On success it passes the returned share to one action per share type, then posts
 * dismissShareDialogLiveData. Each action first reports a click event to CloudDiskLogManager,
 * tagged with the page that logFinishToPage resolves. The action then shows a toast, copies the
 * link, or opens a WeChat share through UMShareUtils. Loading is shown before the request and
 * dismissed on success or onFailure.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.activity.pds.ui.search.FileSearchActivity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskCreateShareEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.share.ShareType
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import retrofit2.Call
import retrofit2.Response

/**
 * 描述：云盘分享弹窗ViewModel
 */
class CloudDiskShareViewModel : PumpkinBaseViewModel() {


    //分享文件ID
    var shareFileId = ""

    //分享天数
    var currValidDay = 30

    var dismissShareDialogLiveData = MutableLiveData<Unit>()
    /**
     * Picks the page map for logging from the foreground activity: P0342 when there is none, P0339
     * for FileSearchActivity, and P0337 for any other activity.
     */
    private fun logFinishToPage():HashMap<String,String?>{
        val currentActivity = BaseApplication.getCurrentActivity() ?: return PageManager.P0342()
        return if (currentActivity is FileSearchActivity){
            PageManager.P0339()
        }else{
            PageManager.P0337()
        }
    }


    /**
     * Ends at the log event and the success toast; nothing is copied or opened.
     */
    fun actionCopyShareFriend(
        entity: CloudDiskCreateShareEntity,
        shareFriendUserId: String? = ""
    ) {
        CloudDiskLogManager.reportClickChooseFriend(
            entity.share_id,
            entity.share_url,
            shareFriendUserId,
            logFinishToPage()
        )

        ToastUtil.showToast("分享成功")

    }

    fun actionCopyShareLink(entity: CloudDiskCreateShareEntity) {
        CloudDiskLogManager.reportClickShareCopyLink(
            entity.share_id,
            entity.share_url,
            logFinishToPage()
        )
        // A null share_url copies an empty string instead of failing.
        AppUtil.copyTextToClipBoard(
            BaseApplication.getContext(), entity.share_url ?: ""
        )
        ToastUtil.showToast("链接已复制至剪贴板")
    }

    fun actionCopyShareWechat(
        entity: CloudDiskCreateShareEntity,
    ) {
        CloudDiskLogManager.reportClickShareWechat(
            entity.share_id,
            entity.share_url,
            logFinishToPage()
        )
        // The click is logged even when no activity is available, but the share sheet is then
        // skipped.
        val currentActivity = BaseApplication.getCurrentActivity() ?: return
        UMShareUtils.shareUrlAndThumbnailNoDesc(
            currentActivity,
            ShareType.Wechat,
            entity.share_url,
            entity.thumbnail,
            entity.share_name ?: ""
        )
    }

    fun actionCopyShareWechatMoments(entity: CloudDiskCreateShareEntity) {
        CloudDiskLogManager.reportClickShareWechatFriend(
            entity.share_id,
            entity.share_url,
            logFinishToPage()
        )
        val currentActivity = BaseApplication.getCurrentActivity() ?: return
        UMShareUtils.shareUrlAndThumbnailNoDesc(
            currentActivity,
            ShareType.WxCircle,
            entity.share_url,
            entity.thumbnail,
            entity.share_name ?: ""
        )
    }


    /**
     * 请求创建分享的API
     *
     * @param shareType 分享类型 = 1000(好友) 1001(微信) 1002(微信朋友圈)
     *
     */
    fun requestCreateShare(shareType: Int, shareFriendUserId: String? = "") {
        showLoading()
        val hashMap = hashMapOf<String, Any>()
        // Only friend shares (1000) send share_type "2"; 1001, 1002 and any other value send "1".
        val shareTypeCode = if (shareType == 1000) "2" else "1"
        hashMap["user_id"] = UserInfoGlobal.getInstance().userId.toString()
        hashMap["share_day"] = currValidDay
        hashMap["share_type"] = shareTypeCode
        // Only one file is shared per request, wrapped in a list.
        hashMap["file_list"] = arrayListOf(shareFileId)

        // Sent for every share type; for non-friend shares it holds whatever shareFriendUserId was
        // passed, null included.
        hashMap["share_friend_list"] = arrayListOf(shareFriendUserId)


        val retrofitCall = getApiServiceInstance().getCloudDiskCreateShare(hashMap)
        retrofitCall.enqueue(object : BaseRetrofitCallBack<CloudDiskCreateShareEntity>() {
            override fun onSuccess(
                call: Call<CloudDiskCreateShareEntity>,
                response: Response<CloudDiskCreateShareEntity>,
                entity: CloudDiskCreateShareEntity
            ) {
                dismissLoading()
                // A type outside 1000-1002 falls back to copying the link.
                when (shareType) {
                    1000 -> {
                        actionCopyShareFriend(entity, shareFriendUserId)
                    }
                    1001 -> {
                        actionCopyShareWechat(entity)
                    }
                    1002 -> {
                        actionCopyShareWechatMoments(entity)
                    }
                    else -> {
                        actionCopyShareLink(entity)
                    }
                }
                // Posted after the action runs, so observers are told to dismiss only once the
                // share has been handed off.
                dismissShareDialogLiveData.postValue(Unit)
            }

            override fun onFailure(
                call: Call<CloudDiskCreateShareEntity>,
                throwable: Throwable
            ) {
                super.onFailure(call, throwable)
                dismissLoading()
            }
        })
    }

}
