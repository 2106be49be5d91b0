/*
 * Routes a tapped cloud-disk entry by its type and category. Folders are pushed onto an in-memory
 * navigation stack, and the stack's titles form a breadcrumb list that is handed to the caller's
 * callback. Images first fetch a download URL, through a share token when share info is given, and
 * then open the image preview. Videos open the cloud-disk player, and anything else shows a toast.
 * The stack and current folder belong to the instance, so forward and back navigation must go
 * through the same instance for the breadcrumbs to match.
 */
package cn.belrafen.cinema.activity.clouddisk.util

import android.text.TextUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.pukpds.PdsFileUrlEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class FileListJumpUtil() {

    /**
     * Set to the stack size after each push, and after each pop that leaves entries behind.
     */
    private var depth = 1
    /**
     * The folder most recently entered or returned to, which is passed to the folder callbacks.
     */
    private var mCurrFile: IPdsFileAction? = null
    /**
     * Folders ordered from the outermost to the deepest; null entries are accepted and kept as
     * they are.
     */
    private val fileStack = ArrayList<IPdsFileAction?>()

    fun actionJump(
        isNeedFinishFriendCloud: Boolean,
        type: String?,
        category: String?,
        pdsFileAction: IPdsFileAction?,
        shareInfo: JumpSharePreviewFileEntity? = null,
        isFromAiSearch: Boolean = false,
        onActionToFolder: ((List<String?>, IPdsFileAction?) -> Unit)? = null
    ) {

        // The network check runs before any branch, so when offline the stack is untouched and no
        // request is sent.
        if (!NetworkUtil.isNetworkValidate(null)) {
            ToastUtil.showToast(R.string.not_have_net, 2000)
            return
        }

        // A type outside the three listed values, null included, matches no branch and does
        // nothing.
        when (type) {

            "folder" -> {
                jumpToNextLevelFolder(pdsFileAction, onActionToFolder)
            }

            "file" -> {
                jumpToFile(shareInfo, category, pdsFileAction, isNeedFinishFriendCloud , isFromAiSearch)
            }

            "others" -> {
                ToastUtil.showToast("暂不支持打开此类文件")
            }
        }

    }


    /**
     * 返回上级文件夹
     * @param onActionToFolder
     */
    fun jumpToBackFolder(onActionToFolder: ((List<String?>, IPdsFileAction?, isNeedBackDirFlag: Boolean) -> Unit)? = null) {

        // Trace for a stack [A, B]: B is removed, the current folder becomes A, and the callback
        // gets [A's title], A and true. Trace for a stack [A]: A is removed, the second empty
        // check fires, and the callback gets an empty list, the unchanged current folder and
        // false.
        if (fileStack.isEmpty()) {
            onActionToFolder?.invoke(buildFolderTitleList(), mCurrFile, false)
            return
        }
        fileStack.removeLast()
        if (fileStack.isEmpty()) {
            onActionToFolder?.invoke(buildFolderTitleList(), mCurrFile, false)
            return
        }
        mCurrFile = fileStack.last()
        depth = fileStack.size
        onActionToFolder?.invoke(buildFolderTitleList(), mCurrFile, !fileStack.isEmpty())
    }


    /**
     * 跳转到图片预览页面
     */
    private fun actionJumpToImage(
        shareInfo: JumpSharePreviewFileEntity?,
        pdsFileAction: IPdsFileAction?,
        isNeedFinishFriendCloud: Boolean
    ) {
        // The repository drive id is the fallback when no share info is given; only the non-share
        // request below uses this value.
        val driverId = shareInfo?.driveId ?: PdsRepository.driverId
        if (shareInfo != null) {
            // Share path: a share token is fetched first, and the share-file URL request runs
            // inside its callback. The return that follows keeps the direct-URL request from also
            // running.
            CloudDiskShareTokenUtil().requestShareToken(
                shareInfo.shareId,
                shareInfo.userId
            ) { shareToken, driveId ->

                val paramsMap: HashMap<String, Any?> = HashMap()
                paramsMap["target_user_id"] = shareInfo.userId
                paramsMap["view_user_id"] = UserInfoGlobal.getInstance().userId
                paramsMap["file_id"] = pdsFileAction?.getFileId()
                paramsMap["share_token"] = shareToken

                getApiServiceInstance().obtainShareFileUrl(paramsMap)
                    .enqueue(object : BaseRetrofitCallBack<PdsFileUrlEntity>() {
                        override fun onSuccess(
                            call: Call<PdsFileUrlEntity>,
                            response: Response<PdsFileUrlEntity>,
                            entity: PdsFileUrlEntity
                        ) {

                            // An empty download URL is reported as a deleted file, not as an
                            // error.
                            if (!TextUtils.isEmpty(entity.download_url)) {
                                // The response arrives asynchronously, so there may be no current
                                // activity by then; in that case the result is dropped without any
                                // message.
                                val activity = BaseApplication.getCurrentActivity()
                                    ?: return

                                val mUrlList = ArrayList<String>()
                                mUrlList.add(entity.download_url!!)

                                CommentImagePreviewActivity.openFileImagePreview(
                                    activity,
                                    mUrlList
                                )

                                // The finish event is posted only after the preview has been
                                // launched, so listeners react once the preview is already
                                // opening.
                                if (isNeedFinishFriendCloud) {
                                    EventBus.getDefault().post(MessageEvent("FRIEND_CLOUD_DISK_FINISH"))
                                }

                            } else {
                                ToastUtil.showToast("文件已删除")
                            }
                        }

                        override fun onFailureWithErrorMessage(
                            errorCode: String,
                            call: Call<PdsFileUrlEntity>,
                            throwable: Throwable
                        ) {
                            super.onFailureWithErrorMessage(errorCode, call, throwable)

                            // On a share request failure, the error code goes to a separate
                            // image-limit screen instead of a toast.
                            val activity = BaseApplication.getCurrentActivity()
                                ?: return

                            IntentUtil.jumpFriendImageLimitActivity(
                                activity, errorCode, pdsFileAction?.getFileId(),
                                shareInfo, isNeedFinishFriendCloud
                            )

                        }

                    })

            }
            return
        }

        // Direct path, used when there is no share info: the file URL is requested with the drive
        // id and file id.
        getApiServiceInstance().obtainFileUrl(driverId, pdsFileAction?.getFileId())
            .enqueue(object : BaseRetrofitCallBack<PdsFileUrlEntity>() {
                override fun onSuccess(
                    call: Call<PdsFileUrlEntity>,
                    response: Response<PdsFileUrlEntity>,
                    entity: PdsFileUrlEntity
                ) {
                    if (!TextUtils.isEmpty(entity.download_url)) {
                        val activity = BaseApplication.getCurrentActivity()
                            ?: return

                        val mUrlList = ArrayList<String>()
                        mUrlList.add(entity.download_url!!)

                        CommentImagePreviewActivity.openFileImagePreview(
                            activity,
                            mUrlList
                        )
                        if (isNeedFinishFriendCloud) {
                            EventBus.getDefault().post(MessageEvent("FRIEND_CLOUD_DISK_FINISH"))
                        }
                    } else {
                        ToastUtil.showToast("文件已删除")
                    }
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<PdsFileUrlEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    // The throwable may carry no message, so a generic failure text is shown in
                    // its place.
                    ToastUtil.showToast(throwable.message ?: "请求失败")
                }
            })
    }


    /**
     * 跳转到视频播放页面
     *
     * @param isFromAiSearch 是否从AI搜索进入
     */
    private fun actionJumpToVideo(
        shareInfo: JumpSharePreviewFileEntity?,
        pdsFileAction: IPdsFileAction?,
        isFromAiSearch: Boolean
    ) {
        // With no current activity there is nothing to start the player from, so the call returns
        // quietly.
        val activity = BaseApplication.getCurrentActivity() ?: return
        val isFromCollection = shareInfo?.isFromCollection ?: false
        // Missing parent ids, file ids or titles are passed as empty strings, and a missing
        // collection flag counts as false.
        IntentUtil.jumpCloudDiskPlay(
            activity,
            pdsFileAction?.getParentId() ?: "",
            pdsFileAction?.getFileId() ?: "",
            pdsFileAction?.getPDSFileTitle() ?: "",
            shareInfo, isFromCollection, isFromAiSearch
        )
    }

    /**
     * 跳转到下一层的文件夹
     */
    private fun jumpToNextLevelFolder(
        pdsFileAction: IPdsFileAction?,
        onActionToFolder: ((List<String?>, IPdsFileAction?) -> Unit)?
    ) {
        // The folder is pushed before the title list is built, so the new folder's title comes
        // last, e.g. entering C from [A, B] gives titles [A, B, C].
        mCurrFile = pdsFileAction
        fileStack.add(pdsFileAction)
        depth = fileStack.size
        onActionToFolder?.invoke(buildFolderTitleList(), mCurrFile)
    }

    /**
     * 获取层级关系
     */
    private fun buildFolderTitleList(): MutableList<String?> {
        // Null entries or null titles show up as null in the list, and the list always has as many
        // items as the stack.
        return fileStack.map { it?.getPDSFileTitle() }.toMutableList()
    }

    /**
     * 开始跳转到文件
     */
    private fun jumpToFile(
        shareInfo: JumpSharePreviewFileEntity?,
        category: String?,
        pdsFileAction: IPdsFileAction?,
        isNeedFinishFriendCloud: Boolean,
        isFromAiSearch: Boolean
    ) {
        // The category is only checked for the "file" type; a null or unknown category falls
        // through to the unsupported-file toast.
        when (category) {
            "image" -> {
                actionJumpToImage(shareInfo, pdsFileAction, isNeedFinishFriendCloud)
            }

            "video" -> {
                actionJumpToVideo(shareInfo, pdsFileAction, isFromAiSearch)
            }

            else -> {
                ToastUtil.showToast("暂不支持打开此类文件")
            }

        }

    }

}
