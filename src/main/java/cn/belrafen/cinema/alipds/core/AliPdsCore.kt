/*
 * Implements IPdsCore for a cloud drive by combining two back ends. fetchFile and copyFile call
 * the SDK's fileApi directly. Listing, deleting, moving, renaming, creating, searching and URL
 * lookup go through the app's Retrofit service instead, and each suspend function stays suspended
 * until one of its callbacks resumes the continuation with a PdsCommonResult. Uploads are built by
 * JobFactory and then handed to a TaskManager that shares this class's coroutine scope. initPdsSdk
 * must run first: it creates the task manager, configures SDClient and sets the state that
 * pdsState reports.
 */
package cn.belrafen.cinema.alipds.core

import android.content.Context
import android.net.Uri

import cn.belrafen.cinema.activity.clouddisk.util.CloudDiskShareTokenUtil
import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.alipds.iinterface.PdsTaskListener
import cn.belrafen.cinema.alipds.job.IBaseTaskJob
import cn.belrafen.cinema.alipds.job.JobFactory
import cn.belrafen.cinema.entity.pukpds.PdsCreateFileRequestBody
import cn.belrafen.cinema.entity.pukpds.PdsFileListEntity
import cn.belrafen.cinema.entity.pukpds.PdsFileMoveRequestBody
import cn.belrafen.cinema.entity.pukpds.PdsFileUpdateRequestBody
import cn.belrafen.cinema.entity.pukpds.PdsFileUrlEntity
import cn.belrafen.cinema.entity.pukpds.PdsUpdateFileEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.extension.safeResume

import com.aliyun.pds.sdk.SDClient
import com.aliyun.pds.sdk.SDConfig
import com.aliyun.pds.sdk.SDToken
import com.aliyun.pds.sdk.model.FileCopyRequest
import com.aliyun.pds.sdk.model.FileCopyResp
import com.aliyun.pds.sdk.model.FileGetRequest
import com.aliyun.pds.sdk.model.FileInfoResp
import com.aliyun.pds.sdk.upload.UploadRequestInfo
import com.welrafen.api.http.callback.converter.ApiException
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Response

import kotlin.coroutines.EmptyCoroutineContext

/**
 * Holds the shared state that the methods rely on: the task manager used by uploads and
 * cancellation, one coroutine scope that every upload job receives, and an integer SDK state. The
 * Retrofit-based methods use none of this state; each gets a fresh service from
 * getApiServiceInstance.
 */
class AliPdsCore : IPdsCore {

    /**
     * Stays null until initPdsSdk runs, so submitUpTask and delTask skip their task manager calls
     * before then. Each later call to initPdsSdk replaces it with a new TaskManager.
     */
    private var taskManager: ITaskManager<String>? = null

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope
     * itself. Dispatchers.Main makes coroutines launched here start on the main thread unless they
     * switch context. Adding EmptyCoroutineContext contributes no element.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + EmptyCoroutineContext)

    companion object {
        private const val TAG = "AliPdsCore"
        // Used as the parent or file id wherever a caller passes null, and in createFile also when
        // the caller passes an empty string.
        private const val ROOT_ID = "root" //根目录Id
    }

    /**
     * Only pdsState reads this flag. Because it is a val set to true, pdsState reports sdkState.
     */
    private val sdkEnabled: Boolean = true //sdk开关

    /**
     * Holds 0 until initPdsSdk finishes, then 1. Nothing else in this class writes it.
     */
    private var sdkState = 0//sdk状态

    /**
     * Creates the task manager first, then builds the SDK configuration: the access token and API
     * host, 3 retries, fast upload enabled, debug mode whenever Constants.PUBLISH_VERSION is
     * false, 30-unit connect and read timeouts, and upload and download blocks of 5,242,880 bytes
     * each, which is 5 × 1024 × 1024. The SDK is initialised with that configuration before the
     * state is marked ready.
     */
    override fun initPdsSdk(context: Context, apiHost: String, accessToken: String, driveId: String) {

        //任务管理器
        taskManager = TaskManager(100000, 3, 1)

        //sdk配置
        val config = SDConfig.Builder(SDToken(accessToken), apiHost, 3600L)
                .maxRetryCount(3)
                .canFastUpload(true)
                .isDebug(!Constants.PUBLISH_VERSION)
                .downloadBlockSize(5242880L)
                .uploadBlockSize(5242880L)
                .connectTimeout(30L)
                .readTimeout(30L)
                .build()
        //sdk初始化
        SDClient.instance.init(context, config)
        // This runs only after SDClient.init returns. If init throws, sdkState stays 0, while
        // taskManager has already been created.
        sdkState = 1
        PkLog.i(TAG, "阿里云盘sdk 初始化成功")
    }

    /**
     * Supplies the share token that getCollectionFileList needs before it can build its request.
     */
    private var shareTokenUtil = CloudDiskShareTokenUtil()

    /**
     * 查询文件信息
     * @param fileId String
     * @param driveId String?
     */
    override suspend fun fetchFile(fileId: String, driveId: String?): PdsFile? {
        // Calls the SDK's fileGet directly with no dispatcher switch, so the request runs on
        // whatever dispatcher the caller's coroutine uses.
        val request = FileGetRequest()
        request.fileId = fileId
        request.driveId = driveId
        val response: FileInfoResp? = SDClient.instance.fileApi.fileGet(request)
        // A null response from fileGet becomes a null result, not an error value. Otherwise the
        // SDK response is converted with toPdsFile.
        return response?.toPdsFile(null)
    }

    /**
     * get 文件列表
     * @param parentFileId String?
     * @param driveId String?
     * @param curPageCount Int
     * @param nextPageId String?
     * @param orderBy String
     * @param orderDirection String
     * @return PdsCommonResult<PdsFileListEntity>?
     */
    override suspend fun getFileList(
        parentFileId: String?,
        driveId: String,
        curPageCount: Int?,
        nextPageId: String?,
        orderBy: String,
        orderDirection: String
    ): PdsCommonResult<PdsFileListEntity>? {
        // This is the same wrapper pattern every Retrofit method here follows. The call is
        // enqueued, and the coroutine resumes through safeResume from onFailure or onSuccess. A
        // null parent id lists the root, and all = true is always sent.
        return suspendCancellableCoroutine { continuation ->
            //接口
            val service = getApiServiceInstance()
            //执行方法
            service.getPdsFileList(
                drive_id = driveId,
                parent_id = parentFileId ?: ROOT_ID,
                order_by = orderBy,
                order_direction = orderDirection,
                limit = curPageCount,
                marker = nextPageId,
                all = true
            ).enqueue(object : BaseRetrofitCallBack<PdsFileListEntity>() {
                // A transport failure becomes an Error with a null code, carrying only the
                // throwable's message.
                override fun onFailure(call: Call<PdsFileListEntity>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    PkLog.d(TAG, "getFileList 失败")
                    continuation.safeResume(PdsCommonResult.Error(null, throwable.message))
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<PdsFileListEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    PkLog.d(TAG, "getFileList 失败 " + errorCode + " " + throwable.message)
                }

                // The entity is returned unchanged inside Success. Paging continues by passing the
                // entity's marker back in as nextPageId.
                override fun onSuccess(
                    call: Call<PdsFileListEntity>,
                    response: Response<PdsFileListEntity>,
                    entity: PdsFileListEntity
                ) {
                    PkLog.d(TAG, "getFileList 成功")
                    continuation.safeResume(PdsCommonResult.Success(entity))
                }
            })
        }
    }

    /**
     * Works in two asynchronous steps. First it asks shareTokenUtil for a share token for
     * ownerUserId. Then, inside that callback, it calls the shared-file listing endpoint. The
     * coroutine stays suspended across both steps until one of the inner Retrofit callbacks
     * resumes it or the caller cancels.
     */
    override suspend fun getCollectionFileList(
        ownerUserId: String?,
        fileParentId: String?,
        nextPageId: String?,
        curPageCount: Int?,
        orderBy: String?,
        orderDirection: String?
    ): PdsCommonResult<PdsFileListEntity>? {
        return suspendCancellableCoroutine { continuation ->
            //获取鉴权
            shareTokenUtil.requestShareToken("", ownerUserId) { shareToken, driverId ->
                //创建参数列表
                val map = HashMap<String, Any?>()
                // The viewing user's id comes from the global user info and is sent as a string.
                // The owner goes in target_user_id.
                map["view_user_id"] = UserInfoGlobal.getInstance().userId.toString()
                map["target_user_id"] = ownerUserId
                // A null parent falls back to root, and a null marker is sent as an empty string.
                // For example, loading the first page with fileParentId null and nextPageId null
                // sends parent_id "root" and marker "".
                map["parent_id"] = fileParentId ?: ROOT_ID
                map["keyword"] = ""
                map["limit"] = curPageCount
                map["marker"] = nextPageId ?: ""
                // share_id and keyword are always sent empty. Access depends on the share_token
                // obtained in the enclosing callback.
                map["share_id"] = ""
                map["share_token"] = shareToken
                map["order_direction"] = orderDirection
                map["order_by"] = orderBy
                //接口
                val service = getApiServiceInstance()
                //执行方法
                service.getCloudDiskShareFriendListForMyFilesActivity(map)
                        .enqueue(object : BaseRetrofitCallBack<PdsFileListEntity>() {
                            // The error code is kept only when the throwable is an ApiException.
                            // For any other throwable the code is null and only the message is
                            // passed on.
                            override fun onFailure(call: Call<PdsFileListEntity>, throwable: Throwable) {
                                super.onFailure(call, throwable)
                                continuation.safeResume(PdsCommonResult.Error((throwable as? ApiException)?.errorCode, throwable.message))
                            }

                            // This override resumes the continuation itself, passing the server's
                            // errorCode and the throwable message in the Error.
                            override fun onFailureWithErrorMessage(
                                errorCode: String,
                                call: Call<PdsFileListEntity>,
                                throwable: Throwable
                            ) {
                                super.onFailureWithErrorMessage(errorCode, call, throwable)
                                PkLog.d(TAG, "getCollectionFileList 失败 " + errorCode + " " + throwable.message)
                                continuation.safeResume(PdsCommonResult.Error(errorCode, throwable.message))
                            }

                            override fun onSuccess(
                                call: Call<PdsFileListEntity>,
                                response: Response<PdsFileListEntity>,
                                entity: PdsFileListEntity
                            ) {
                                // A successful listing is wrapped in Success with no logging and
                                // no conversion.
                                continuation.safeResume(PdsCommonResult.Success(entity))
                            }
                        })
            }
        }
    }

    /**
     * get 文件夹列表
     * @param curPageCount Int
     * @param nextPageId String?
     * @return PdsCommonResult<PdsFileListEntity>?
     */
    override suspend fun getCollectList(
        curPageCount: Int,
        nextPageId: String?
    ): PdsCommonResult<PdsFileListEntity>? {
        // Pages through the collection list with a limit and a marker. A null nextPageId is sent
        // as an empty string, as in getCollectionFileList.
        return suspendCancellableCoroutine { continuation ->
            //接口
            val service = getApiServiceInstance()
            //执行方法
            service.getCollectList(
                limit = curPageCount,
                marker = nextPageId ?: ""
            ).enqueue(object : BaseRetrofitCallBack<PdsFileListEntity>() {
                // A network failure resumes with an Error that has a null code and the exception
                // message.
                override fun onFailure(call: Call<PdsFileListEntity>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    PkLog.d(TAG, "getFileList 失败")
                    continuation.safeResume(PdsCommonResult.Error(null, throwable.message))
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<PdsFileListEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    PkLog.d(TAG, "getFileList 失败 " + errorCode + " " + throwable.message)
                }

                override fun onSuccess(
                    call: Call<PdsFileListEntity>,
                    response: Response<PdsFileListEntity>,
                    entity: PdsFileListEntity
                ) {
                    PkLog.d(TAG, "getFileList 成功")
                    // The collection entity is returned as-is. The caller reads the next marker
                    // from it.
                    continuation.safeResume(PdsCommonResult.Success(entity))
                }
            })
        }
    }

    /**
     * 删除文件
     * @param fileId String?
     * @param driveId String?
     * @return PdsCommonResult<Boolean>?
     */
    override suspend fun delFile(fileId: String?, driveId: String?): PdsCommonResult<Boolean>? {
        // Deletion is requested through the app API rather than the SDK. The result is a Boolean
        // taken from the server's action_result.
        return suspendCancellableCoroutine { continuation ->
            //接口
            val service = getApiServiceInstance()
            //执行方法
            service.deleteFile(drive_id = driveId, file_id = fileId)
                .enqueue(object : BaseRetrofitCallBack<PdsUpdateFileEntity>() {
                    // A transport failure becomes an Error with no code.
                    override fun onFailure(call: Call<PdsUpdateFileEntity>, throwable: Throwable) {
                        super.onFailure(call, throwable)
                        PkLog.d(TAG, "删除文件失败")
                        continuation.safeResume(PdsCommonResult.Error(null, throwable.message))
                    }

                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<PdsUpdateFileEntity>,
                        throwable: Throwable
                    ) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        PkLog.d(TAG, "删除文件失败 " + errorCode + " " + throwable.message)
                    }

                    override fun onSuccess(
                        call: Call<PdsUpdateFileEntity>,
                        response: Response<PdsUpdateFileEntity>,
                        entity: PdsUpdateFileEntity
                    ) {
                        PkLog.d(TAG, "删除文件成功")
                        // Only an action_result of exactly true yields Success(true). A false or
                        // null action_result yields Success(false), so a caller must check the
                        // Boolean as well as the result type.
                        continuation.safeResume(PdsCommonResult.Success(entity.action_result == true))
                    }
                })
        }
    }

    /**
     * 移动文件
     * @param fileId String?
     * @param driveId String?
     * @param toParentFileId String?
     * @param toDriveId String?
     * @return PdsCommonResult<Boolean>?
     */
    override suspend fun moveFile(
        fileId: String?,
        driveId: String?,
        toParentFileId: String?,
        toDriveId: String?
    ): PdsCommonResult<Boolean>? {
        // Builds a move request body from the file id, the destination parent and the destination
        // drive. The result is reported the same way as in delFile: Success carries action_result
        // compared with true.
        return suspendCancellableCoroutine { continuation ->
            //接口
            val service = getApiServiceInstance()
            //执行方法
            service.moveFile(
                PdsFileMoveRequestBody(
                    drive_id = toDriveId,
                    file_id = fileId,
                    to_parent_id = toParentFileId
                )
            )
                .enqueue(object : BaseRetrofitCallBack<PdsUpdateFileEntity>() {
                    // A transport failure becomes an Error with a null code and the exception
                    // message.
                    override fun onFailure(call: Call<PdsUpdateFileEntity>, throwable: Throwable) {
                        super.onFailure(call, throwable)
                        PkLog.d(TAG, "moveFile 失败")
                        continuation.safeResume(PdsCommonResult.Error(null, throwable.message))
                    }

                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<PdsUpdateFileEntity>,
                        throwable: Throwable
                    ) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        PkLog.d(TAG, "moveFile 失败 " + errorCode + " " + throwable.message)
                    }

                    override fun onSuccess(
                        call: Call<PdsUpdateFileEntity>,
                        response: Response<PdsUpdateFileEntity>,
                        entity: PdsUpdateFileEntity
                    ) {
                        PkLog.d(TAG, "moveFile 成功")
                        // If action_result is null, the result is Success(false), not an Error.
                        continuation.safeResume(PdsCommonResult.Success(entity.action_result == true))
                    }
                })
        }
    }

    /**
     * 复制文件
     * @param fileId String?
     * @param driveId String?
     * @param newFileName String
     * @param toParentFileId String?
     * @param toDriveId String?
     * @return PdsFile
     */
    override suspend fun copyFile(
        fileId: String?,
        driveId: String?,
        newFileName: String,
        toParentFileId: String?,
        toDriveId: String?
    ): PdsFile? {
        // Fills in defaults before calling the SDK synchronously on the caller's dispatcher. A
        // null driveId becomes "", a null fileId becomes root, a null destination parent becomes
        // "", and toDriveId is passed as given.
        val request = FileCopyRequest()
        request.driveId = driveId ?: ""
        request.fileId = fileId ?: ROOT_ID
        request.toDriveId = toDriveId
        request.newName = newFileName
        request.toParentId = toParentFileId ?: ""
        val response: FileCopyResp? = SDClient.instance.fileApi.fileCopy(request)
        // A PdsFile is built even when the response is null; its id and driveId are then both
        // null. Callers therefore detect failure by checking id, not by comparing the result to
        // null.
        return PdsFile(
            id = response?.fileId,
            driveId = response?.driveId
        )
    }

    /**
     * 上传的任务
     */
    override fun submitUpTask(
        taskId: String,
        uri: Uri,
        parentFileId: String?,
        mimeType: String,
        driveId: String?,
        shareInfo: PdsShareInfo?,
        listener: PdsTaskListener<String>?,
        isRunNow: Boolean,
        beforeSubmitJob: ((IBaseTaskJob<String>) -> Unit)?,
        storeEntity: PdsTaskStoreEntity
    ): IBaseTaskJob<String>? {
        // Only a Uri whose path names a file that exists on disk reaches the upload branch. A null
        // path, or a path with no file behind it, goes to the error branch.
        val filePath = uri.path
        val file = if (filePath != null) File(filePath) else null
        if (file != null && file.exists()) {
            // Describes the upload to the SDK: name, path and size taken from the local file,
            // auto_rename passed as the name-check mode, the parent defaulted to root, the drive
            // id, and the MIME type. The stored entity's state is converted to Int and passed to
            // the job factory together with the listener, the task manager and the scope. Once the
            // job is built, isAsynchronous is set from isRunNow, beforeSubmitJob runs so the
            // caller can prepare the job, and only then is the job handed to executeTask.
            val uploadJob = JobFactory.createUploadTaskJob(
                taskId,
                UploadRequestInfo.Builder()
                    //文件名
                    .fileName(file.name)
                    //检查文件模式
                    .checkNameMode("auto_rename")
                    //文件路径
                    .filePath(file.path)
                    //上一级文件夹Id
                    .parentId(parentFileId ?: ROOT_ID)
                    //盘Id
                    .driveId(driveId)
                    //文件大小
                    .fileSize(file.length())
                    //文件的mime_type
                    .mimeType(mimeType)
                    .apply {
                        // Share id, token and password are set only when shareInfo is present.
                        // Without it, the request carries only the drive and parent fields.
                        shareInfo?.let {
                            //设置共享Id
                            shareId(it.shareId)
                            //设置shareToken
                            shareToken(it.shareToken)
                            //设置sharePwd
                            sharePwd(it.sharePwd)
                        }
                    }
                    .build(),
                storeEntity.state.toInt(),
                listener,
                taskManager,
                scope
            )
            //设置异步
            uploadJob.isAsynchronous = isRunNow
            //提交任务前的回调
            beforeSubmitJob?.invoke(uploadJob)
            //执行任务
            taskManager?.executeTask(uploadJob)
            // The job is returned even when taskManager is still null, in which case executeTask
            // was skipped and the job was never queued.
            return uploadJob
        } else {
            // When the file is missing, the listener gets an error carrying taskId, and the method
            // returns null.
            listener?.taskError(taskId, -100001, "不存在文件")
            // With no listener, this log line is the only record of the rejected upload. The
            // -100001 code is passed to the listener exactly as written.
            PkLog.i(TAG, "上传的文件不存在")
        }
        return null
    }

    /**
     * 删除任务
     * @param taskId String
     * @param listener PdsTaskListener<Any>?
     */
    override fun delTask(taskId: String, listener: PdsTaskListener<Any>?): IBaseTaskJob<String>? {
        // Cancellation is delegated entirely to the task manager, identified by taskId. The result
        // is whatever cancelTask returns, or null before initPdsSdk has created the manager.
        return taskManager?.cancelTask(taskId)
    }

    /**
     * sdk状态，未开启时返回-2
     */
    override fun pdsState(): Int {
        // Reports 0 before initPdsSdk and 1 after it. The value -2 is returned only when
        // sdkEnabled is false.
        return if (sdkEnabled) {
            sdkState
        } else -2
    }

    /**
     * 图片地址
     * @param driveId String?
     * @param fileId String?
     * @return PdsCommonResult<PdsFileUrlEntity>?
     */
    override suspend fun obtainImageUrl(
        driveId: String?,
        fileId: String?
    ): PdsCommonResult<PdsFileUrlEntity>? {
        // Requests the file's URL entity from the app API by drive and file id. Success carries
        // the entity unchanged, and a transport failure carries a null-coded Error.
        return suspendCancellableCoroutine { continuation ->
            //接口
            val service = getApiServiceInstance()
            //执行方法
            service.obtainFileUrl(drive_id = driveId, file_id = fileId)
                .enqueue(object : BaseRetrofitCallBack<PdsFileUrlEntity>() {
                    override fun onFailure(call: Call<PdsFileUrlEntity>, throwable: Throwable) {
                        super.onFailure(call, throwable)
                        PkLog.d(TAG, "searchFile 失败")
                        continuation.safeResume(PdsCommonResult.Error(null, throwable.message))
                    }

                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<PdsFileUrlEntity>,
                        throwable: Throwable
                    ) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        PkLog.d(TAG, "searchFile 失败 " + errorCode + " " + throwable.message)
                    }

                    override fun onSuccess(
                        call: Call<PdsFileUrlEntity>,
                        response: Response<PdsFileUrlEntity>,
                        entity: PdsFileUrlEntity
                    ) {
                        PkLog.d(TAG, "searchFile 成功")
                        // The URL entity is not inspected here; the caller reads the address
                        // fields from it.
                        continuation.safeResume(PdsCommonResult.Success(entity))
                    }
                })
        }
    }

    /**
     * 更新文件
     * @param fileName String
     * @param fileId String?
     * @param driveId String?
     * @return PdsCommonResult<Boolean>?
     */
    override suspend fun updateFile(
        fileName: String,
        fileId: String?,
        driveId: String?
    ): PdsCommonResult<Boolean>? {
        // Renames a file by sending its new name with the file and drive ids in an update body. As
        // with delete and move, the Boolean comes from action_result.
        return suspendCancellableCoroutine { continuation ->
            //接口
            val service = getApiServiceInstance()
            //执行方法
            service.updateFileInfo(
                PdsFileUpdateRequestBody(
                    drive_id = driveId,
                    name = fileName,
                    file_id = fileId
                )
            )
                .enqueue(object : BaseRetrofitCallBack<PdsUpdateFileEntity>() {
                    // A transport failure becomes an Error with a null code and the throwable
                    // message.
                    override fun onFailure(call: Call<PdsUpdateFileEntity>, throwable: Throwable) {
                        super.onFailure(call, throwable)
                        PkLog.d(TAG, "updateFile 失败")
                        continuation.safeResume(PdsCommonResult.Error(null, throwable.message))
                    }

                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<PdsUpdateFileEntity>,
                        throwable: Throwable
                    ) {
                        PkLog.d(TAG, "updateFile " + errorCode + " " + throwable.message)
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                    }

                    override fun onSuccess(
                        call: Call<PdsUpdateFileEntity>,
                        response: Response<PdsUpdateFileEntity>,
                        entity: PdsUpdateFileEntity
                    ) {
                        PkLog.d(TAG, "updateFile " + entity.action_result)
                        // A null action_result is logged as null and then reported as
                        // Success(false).
                        continuation.safeResume(PdsCommonResult.Success(entity.action_result == true))
                    }
                })
        }
    }

    /**
     * create 文件
     * @param fileName String
     * @param driveId String?
     * @param parentFileId String?
     * @param type String
     * @param fileId String?
     * @param size Long?
     * @param category String?
     * @return PdsCommonResult<Boolean>?
     */
    override suspend fun createFile(
        fileName: String,
        driveId: String?,
        parentFileId: String?,
        type: String,
        fileId: String?,
        size: Long?,
        category: String?
    ): PdsCommonResult<Boolean>? {
        // This log entry is written before the request is enqueued, so it appears even when the
        // call later fails.
        PkLog.d(TAG, "createFile start")
        // The parent check here treats both null and empty as root, unlike the null-only checks in
        // the other methods. For example, a parentFileId of "" becomes "root" in createFile, while
        // the same value is sent to the server unchanged by getFileList. The category argument is
        // sent as the content type.
        return suspendCancellableCoroutine { continuation ->
            //接口
            val service = getApiServiceInstance()
            //执行方法
            service.createCloudFile(
                createFileRequestBody = PdsCreateFileRequestBody(
                    drive_id = driveId,
                    name = fileName,
                    type = type,
                    file_id = fileId,
                    parent_file_id = if (parentFileId.isNullOrEmpty()) ROOT_ID else parentFileId,
                    size = size,
                    content_type = category
                )
            ).enqueue(object : BaseRetrofitCallBack<PdsUpdateFileEntity>() {
                // This transport-failure path resumes with an Error but writes no log entry.
                override fun onFailure(call: Call<PdsUpdateFileEntity>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    continuation.safeResume(PdsCommonResult.Error(null, throwable.message))
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<PdsUpdateFileEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    PkLog.d(TAG, "createFile " + errorCode + " " + throwable.message)
                }

                override fun onSuccess(
                    call: Call<PdsUpdateFileEntity>,
                    response: Response<PdsUpdateFileEntity>,
                    entity: PdsUpdateFileEntity
                ) {
                    PkLog.d(TAG, "createFile 成功")
                    // Success carries true only when action_result is exactly true.
                    continuation.safeResume(PdsCommonResult.Success(entity.action_result == true))
                }
            })
        }
    }

    /**
     * search 文件
     * @param driveId String?
     * @param searchContent String
     * @param limit Int
     * @param order_by String?
     * @param marker String?
     * @return PdsCommonResult<PdsFileListEntity>?
     */
    override suspend fun searchFile(
        driveId: String?,
        searchContent: String,
        limit: Int,
        order_by: String?,
        marker: String?
    ): PdsCommonResult<PdsFileListEntity>? {
        // Sends the drive id, keyword, marker and limit to the search endpoint. A null marker is
        // passed as null, unlike the list methods above that turn a null marker into an empty
        // string.
        return suspendCancellableCoroutine { continuation ->
            //接口
            val service = getApiServiceInstance()
            //执行方法
            service.searchFileList(
                drive_id = driveId,
                keyword = searchContent,
                marker = marker,
                limit = limit
            ).enqueue(object : BaseRetrofitCallBack<PdsFileListEntity>() {
                // A transport failure resumes with an Error that has a null code and the exception
                // message.
                override fun onFailure(call: Call<PdsFileListEntity>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    PkLog.d(TAG, "searchFile 失败")
                    continuation.safeResume(PdsCommonResult.Error(null, throwable.message))
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<PdsFileListEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    PkLog.d(TAG, "searchFile 失败 " + errorCode + " " + throwable.message)
                }

                override fun onSuccess(
                    call: Call<PdsFileListEntity>,
                    response: Response<PdsFileListEntity>,
                    entity: PdsFileListEntity
                ) {
                    PkLog.d(TAG, "searchFile 成功")
                    // Search results come back in the same PdsFileListEntity shape as folder
                    // listings, so the same paging by marker applies.
                    continuation.safeResume(PdsCommonResult.Success(entity))
                }
            })
        }
    }

}
