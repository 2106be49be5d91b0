/*
 * Wraps the network calls behind a topic feed: listing topics, loading detail and comments,
 * liking, deleting, reporting and publishing, plus listing files to attach. Each public method
 * enqueues one Retrofit call from getApiServiceInstance and, on success, posts the result into one
 * of the MutableLiveData fields that the screen observes. Several list methods take an isLoadmore
 * flag that picks between a first-page field and a load-more field, so observers can tell whether
 * to replace or append. The one chained path is requestCreateShare: it creates a file share, then
 * passes the returned share id to requestCloudDiskNewsCirclePublish, which posts to
 * newsCirclePublishResultLiveData. Failures fall through to BaseRetrofitCallBack's handling, with
 * a few error codes adding their own signal or toast.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.clouddisk.CloudDiskCreateShareEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleCommentEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleCommentListEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleDetailEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleNoticeEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleStatusEntity
import cn.belrafen.cinema.entity.pukpds.PdsFileEntity
import cn.belrafen.cinema.entity.pukpds.PdsFileListEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import retrofit2.Call
import retrofit2.Response

class CloudDiskNewsCircleViewModel : PumpkinBaseViewModel() {

    /**
     * Page size for requestCloudDiskNewsCircleList only; the comment list sends its own literal 30
     * instead.
     */
    val PAGE_SIZE = 10

    /**
     * 自己话题列表的livedata
     */
    public val getCloudDiskNewsCircleLiveData = MutableLiveData<CloudDiskNewsCircleEntity>()

    /**
     * 自己话题列表分页的livedata
     */
    public val getCloudDiskNewsCircleMoreLiveData = MutableLiveData<CloudDiskNewsCircleEntity>()

    /**
     * 删除话题成功返回数据
     */
    public val newsCircleDeleteLiveData = MutableLiveData<Int>()

    /**
     * 话题不存在
     */
    public val newsCircleInfoNotExistLiveData = MutableLiveData<Int>()

    /**
     * 详情的信息
     */
    public val newsCircleDetailLiveData = MutableLiveData<CloudDiskNewsCircleDetailEntity>()

    /**
     * 话题评论列表的livedata
     */
    public val newsCircleCommentsLiveData = MutableLiveData<CloudDiskNewsCircleCommentListEntity>()

    /**
     * 话题评论列表分页的livedata
     */
    public val newsCircleCommentsMoreLiveData = MutableLiveData<CloudDiskNewsCircleCommentListEntity>()

    /**
     * 分享文件的livedata
     */
    public val newsCircleFileLiveData = MutableLiveData<PdsFileListEntity>()

    /**
     * 分页文件的livedata
     */
    public val newsCircleFileMoreLiveData = MutableLiveData<PdsFileListEntity>()

    /**
     * 发布话题成功
     */
    public val newsCirclePublishResultLiveData = MutableLiveData<String>()

    /**
     * 通知信息的livedata
     */
    public val newsCircleNoticeInfoLiveData = MutableLiveData<List<CloudDiskNewsCircleNoticeEntity>>()

    /**
     * Loads one page of a folder's files for attaching to a topic. curPageCount and nextPageId are
     * forwarded unchanged to the request. isLoadmore decides whether observers of
     * newsCircleFileLiveData or of newsCircleFileMoreLiveData get the filtered page.
     */
    public fun getCloudDiskMyFileList(parentFileId: String?, driveId: String, curPageCount: Int?, nextPageId: String?
        , orderBy:String = "updated_at", orderDirection: String = "DESC", isLoadmore:Boolean = false) {
        // The service takes driveId before parentFileId, the reverse of this method's parameter
        // order, so keep the arguments in this order.
        getApiServiceInstance().getPdsFileList(driveId,parentFileId, orderBy, orderDirection
            ,curPageCount, nextPageId, true).
        enqueue(object : BaseRetrofitCallBack<PdsFileListEntity>(){
            // On failure only the loading indicator is cleared; nothing is posted, so neither file
            // LiveData fires.
            override fun onFailure(call: Call<PdsFileListEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)
                dismissLoading()
            }

            override fun onSuccess(
                call: Call<PdsFileListEntity>, response: Response<PdsFileListEntity>, entity: PdsFileListEntity
            ) {
                // Filters the page before posting: hidden or frozen items are dropped; the rest
                // are kept if they are folders, whatever their audit status, or if audit_status is
                // "AUDIT_PASS". For example, a visible, unfrozen file with status "AUDIT_PASS" is
                // kept, the same file with any other status is dropped, and a visible folder is
                // kept regardless.
                val itemList = ArrayList<PdsFileEntity>()
                // The response must carry a non-null items list and each item a non-null hidden
                // flag; the !! operators throw otherwise.
                for (item in entity.items!!) {
                    val ishidden = item.hidden!!
                    if (ishidden || item.frozen) {
                        continue
                    }
                    if (TextUtils.equals(item.type, "folder") || TextUtils.equals(item.audit_status, "AUDIT_PASS")) {
                        itemList.add(item)
                    }
                }
                // Replaces the list on the same response object, so every other field of the
                // response reaches observers unchanged.
                entity.items = itemList
                if (isLoadmore) {
                    newsCircleFileMoreLiveData.postValue(entity)
                } else {
                    newsCircleFileLiveData.postValue(entity)
                }
                dismissLoading()
            }

        })
        // Shown after the request is enqueued; both the success and failure callbacks dismiss it.
        showLoading()
    }

    /**
     *  获取话题评论列表
     */
    public fun getCloudDiskNewsCircleCommentList(user_id:String, info_id: String, page_number: Int, isLoadmore: Boolean) {
        // Comments are fetched 30 per page; page_number is forwarded as given, and isLoadmore
        // picks which of the two comment LiveData fields receives the page.
        getApiServiceInstance().getCloudDiskNewsCircleComment(user_id, info_id, page_number, 30).
        enqueue(object : BaseRetrofitCallBack<CloudDiskNewsCircleCommentListEntity>(){
            override fun onSuccess(
                call: Call<CloudDiskNewsCircleCommentListEntity>,
                response: Response<CloudDiskNewsCircleCommentListEntity>,
                entity: CloudDiskNewsCircleCommentListEntity
            ) {
                if (isLoadmore) {
                    newsCircleCommentsMoreLiveData.postValue(entity)
                } else {
                    newsCircleCommentsLiveData.postValue(entity)
                }
            }
        })
    }

    /**
     * Posts the notice list exactly as received; errors get only the base callback's handling.
     */
    public fun getNoticeInfo() {
        getApiServiceInstance().getCloudDiskNewsCircleNoticeInfo().
        enqueue(object : BaseRetrofitCallBack<List<CloudDiskNewsCircleNoticeEntity>>() {
            override fun onSuccess(
                call: Call<List<CloudDiskNewsCircleNoticeEntity>>,
                response: Response<List<CloudDiskNewsCircleNoticeEntity>>,
                entity: List<CloudDiskNewsCircleNoticeEntity>
            ) {
                newsCircleNoticeInfoLiveData.postValue(entity)
            }
        })
    }

    /**
     * 取消点赞
     */
    public fun requestCloudDiskNewsCircleCancelPraise(user_id: String, info_id : String) {
        // The success body is empty, so this request posts no LiveData and the caller receives no
        // result signal.
        getApiServiceInstance().cloudDiskNewsCircleCancelPraise(user_id, info_id).
        enqueue(object : BaseRetrofitCallBack<CloudDiskNewsCircleStatusEntity>() {
            override fun onSuccess(
                call: Call<CloudDiskNewsCircleStatusEntity>,
                response: Response<CloudDiskNewsCircleStatusEntity>,
                entity: CloudDiskNewsCircleStatusEntity
            ) {
            }
        })
    }

    /**
     * 删除话题
     */
    public fun requestCloudDiskNewsCircleDelete(user_id: String, info_id : String, postion: Int) {
        // On success the caller's list position is posted, not server data, so the observer knows
        // which row to remove. Failures run the base handling first; one specific error code
        // additionally shows an "operation failed" toast.
        getApiServiceInstance().cloudDiskNewsCircleDelete(user_id, info_id).
        enqueue(object : BaseRetrofitCallBack<CloudDiskNewsCircleStatusEntity>() {
            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<CloudDiskNewsCircleStatusEntity>,
                throwable: Throwable
            ) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                if (TextUtils.equals("343810000000", errorCode)) {
                    ToastUtil.showToast("操作失败")
                }
            }

            override fun onSuccess(
                call: Call<CloudDiskNewsCircleStatusEntity>,
                response: Response<CloudDiskNewsCircleStatusEntity>,
                entity: CloudDiskNewsCircleStatusEntity
            ) {
                newsCircleDeleteLiveData.postValue(postion)
            }
        })
    }

    /**
     * 获取话题详情
     */
    public fun requestCloudDiskNewsCircleDetail(user_id: String, info_id : String) {
        // Success posts the detail entity. For the error code that marks a missing topic, 1 is
        // posted to newsCircleInfoNotExistLiveData; any other error gets only the base handling.
        getApiServiceInstance().cloudDiskNewsCircleDetail(user_id, info_id).
        enqueue(object : BaseRetrofitCallBack<CloudDiskNewsCircleDetailEntity>(){
            override fun onSuccess(
                call: Call<CloudDiskNewsCircleDetailEntity>,
                response: Response<CloudDiskNewsCircleDetailEntity>,
                entity: CloudDiskNewsCircleDetailEntity
            ) {
                newsCircleDetailLiveData.postValue(entity)
            }
            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<CloudDiskNewsCircleDetailEntity>,
                throwable: Throwable
            ) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                if (errorCode == "343610000000") {
                    // 话题不存在
                    newsCircleInfoNotExistLiveData.postValue(1)
                }
            }
        })
    }

    /**
     * Requests PAGE_SIZE (10) topics per page for the given user; isLoadmore chooses between
     * getCloudDiskNewsCircleLiveData and getCloudDiskNewsCircleMoreLiveData.
     */
    public fun requestCloudDiskNewsCircleList(user_id: String, page_number: Int, isLoadmore: Boolean) {
        getApiServiceInstance().getCloudDiskNewsCircleList(user_id, page_number, PAGE_SIZE, false).
        enqueue(object : BaseRetrofitCallBack<CloudDiskNewsCircleEntity>(){
            override fun onSuccess(
                call: Call<CloudDiskNewsCircleEntity>,
                response: Response<CloudDiskNewsCircleEntity>,
                entity: CloudDiskNewsCircleEntity
            ) {
                if (isLoadmore) {
                    getCloudDiskNewsCircleMoreLiveData.postValue(entity)
                } else {
                    getCloudDiskNewsCircleLiveData.postValue(entity)
                }
            }
        })
    }

    /**
     * 发帖评论的接口
     */
    public fun requestCloudDiskNewsCirclePostComment(content: String, user_id: String, target_user_id:String, info_id: String) {
        // Comments, new topics and replies all go to the same publish endpoint, told apart by
        // "type": "1" for a topic, "2" for a comment, "3" for a reply. A comment targets a topic
        // and its author; the success body is empty, so nothing is posted.
        val requestParams = mutableMapOf<String, String>()
        requestParams.put("type", "2")
        requestParams.put("content", content)
        requestParams.put("user_id", user_id)
        requestParams.put("target_user_id", target_user_id)
        requestParams.put("information_id", info_id)
        getApiServiceInstance().cloudDiskNewsCirclePublish(requestParams).
        enqueue(object : BaseRetrofitCallBack<CloudDiskNewsCircleCommentEntity>(){
            override fun onSuccess(
                call: Call<CloudDiskNewsCircleCommentEntity>,
                response: Response<CloudDiskNewsCircleCommentEntity>,
                entity: CloudDiskNewsCircleCommentEntity
            ) {
            }
        })
    }

    /**
     * 点赞
     */
    public fun requestCloudDiskNewsCirclePraise(user_id: String, info_id : String) {
        getApiServiceInstance().cloudDiskNewsCirclePraise(user_id, info_id).
        enqueue(object : BaseRetrofitCallBack<CloudDiskNewsCircleStatusEntity>() {
            override fun onSuccess(
                call: Call<CloudDiskNewsCircleStatusEntity>,
                response: Response<CloudDiskNewsCircleStatusEntity>,
                entity: CloudDiskNewsCircleStatusEntity
            ) {
            }
        })
    }

    /**
     * 发布话题
     */
    public fun requestCloudDiskNewsCirclePublish(content: String, user_id: String,
                                                 drive_id : String, share_id: String?) {
        // share_id is added only when non-null, so a topic published without an attachment omits
        // the key entirely. On success an empty string is posted purely as a completion signal,
        // followed by a "published" toast.
        val requestParams = mutableMapOf<String, String>()
        requestParams.put("type", "1")
        requestParams.put("content", content)
        requestParams.put("user_id", user_id)
        if (share_id != null) {
            requestParams.put("share_id", share_id)
        }
        requestParams.put("drive_id", drive_id)
        getApiServiceInstance().cloudDiskNewsCirclePublish(requestParams).
        enqueue(object : BaseRetrofitCallBack<CloudDiskNewsCircleCommentEntity>(){
            override fun onSuccess(
                call: Call<CloudDiskNewsCircleCommentEntity>,
                response: Response<CloudDiskNewsCircleCommentEntity>,
                entity: CloudDiskNewsCircleCommentEntity
            ) {
                newsCirclePublishResultLiveData.postValue("")
                ToastUtil.showToast("发布成功")
            }
        })
    }

    /**
     * 举报
     */
    public fun requestCloudDiskNewsCircleReport(user_id: String, info_id : String, reason : String) {
        // One specific error code means the topic was already reported and adds a toast saying so;
        // success shows a "report succeeded" toast. No LiveData is posted either way.
        getApiServiceInstance().cloudDiskNewsCircleReport(user_id, info_id, reason).
        enqueue(object : BaseRetrofitCallBack<CloudDiskNewsCircleStatusEntity>() {
            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<CloudDiskNewsCircleStatusEntity>,
                throwable: Throwable
            ) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                if (TextUtils.equals("344010000000", errorCode)) {
                    ToastUtil.showToast("已经举报过")
                }
            }

            override fun onSuccess(
                call: Call<CloudDiskNewsCircleStatusEntity>,
                response: Response<CloudDiskNewsCircleStatusEntity>,
                entity: CloudDiskNewsCircleStatusEntity
            ) {
                ToastUtil.showToast("举报成功")
            }
        })
    }

    /**
     * 创建文件分享，成功后用分享id发布话题
     */
    public fun requestCreateShare(content: String, user_id: String, drive_id : String, shareFileId: String?) {
        // Shown before the share request and dismissed in both of its callbacks. The publish
        // request that follows shows no indicator of its own.
        showLoading()
        // The share's user_id comes from UserInfoGlobal, not from the user_id parameter, which is
        // used only for the later publish. file_list holds the single shareFileId, which may be
        // null, and arrayListOf(null) builds a one-element list containing null, not an empty
        // list.
        val params = java.util.HashMap<String, Any>().apply {
            put("user_id", UserInfoGlobal.getInstance().userId.toString())
            put("share_day", 30)
            put("share_type", 1)
            put("file_list", arrayListOf(shareFileId))
            put("share_friend_list", arrayListOf(null))
        }
        getApiServiceInstance().getCloudDiskCreateShare(params).
        enqueue(object : BaseRetrofitCallBack<CloudDiskCreateShareEntity>(){
            override fun onFailure(call: Call<CloudDiskCreateShareEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)
                dismissLoading()
            }

            override fun onSuccess(
                call: Call<CloudDiskCreateShareEntity>,
                response: Response<CloudDiskCreateShareEntity>,
                entity: CloudDiskCreateShareEntity
            ) {
                // The indicator is cleared before publishing starts, and the new share's share_id
                // is used as the attachment for the topic.
                dismissLoading()
                requestCloudDiskNewsCirclePublish(content, user_id, drive_id, entity.share_id)
            }
        })
    }

    /**
     * 回复评论的接口
     */
    public fun requestReplyComment(content: String, user_id: String, target_user_id:String, info_id: String, reply_id: String) {
        // A reply uses type "3" and carries reply_id, the comment being answered, on top of the
        // fields a plain comment sends. The success body is empty, so no LiveData is posted.
        val requestParams = mutableMapOf<String, String>()
        requestParams.put("type", "3")
        requestParams.put("content", content)
        requestParams.put("user_id", user_id)
        requestParams.put("target_user_id", target_user_id)
        requestParams.put("information_id", info_id)
        requestParams.put("reply_id", reply_id)
        getApiServiceInstance().cloudDiskNewsCirclePublish(requestParams).
        enqueue(object : BaseRetrofitCallBack<CloudDiskNewsCircleCommentEntity>() {
            override fun onSuccess(
                call: Call<CloudDiskNewsCircleCommentEntity>,
                response: Response<CloudDiskNewsCircleCommentEntity>,
                entity: CloudDiskNewsCircleCommentEntity
            ) {
            }
        })
    }
}
