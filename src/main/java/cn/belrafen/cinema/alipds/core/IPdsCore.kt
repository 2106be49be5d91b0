/*
 * Declares the PDS operations that callers reach through PdsHandle.instance, which is backed by
 * AliPdsCore. It covers SDK setup with a context, API host, access token and drive id, then file
 * calls and upload-task submission or deletion. Every file call is a suspend function. Most return
 * a nullable PdsCommonResult wrapper, but copyFile and fetchFile return a nullable PdsFile and
 * declare IOException. Listing and search calls page with a size plus a next-page id or marker,
 * and default to ordering by updated_at, descending where a direction exists. submitUpTask returns
 * the created job and takes a run-now flag and an optional callback that receives that job.
 */
package cn.belrafen.cinema.alipds.core

import android.content.Context
import android.net.Uri
import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.alipds.iinterface.PdsTaskListener
import cn.belrafen.cinema.alipds.job.IBaseTaskJob
import cn.belrafen.cinema.entity.pukpds.PdsFileListEntity
import cn.belrafen.cinema.entity.pukpds.PdsFileUrlEntity
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity
import java.io.IOException

/**
 * 对应[AliPdsCore]操作模块
 */
interface IPdsCore {

    /*公共*/
    fun initPdsSdk(context: Context, apiHost: String, accessToken: String, driveId: String)

    /**
     * This is not a suspend function, so non-coroutine code can read it before making any file
     * call. The interface gives no meaning to the Int values; only the implementation defines
     * them.
     */
    fun pdsState():Int   //初始化状态

    /*--文件操作--*/
    /**
     * 重命名文件
     */
    suspend fun updateFile(fileName: String,fileId:String?,driveId:String?): PdsCommonResult<Boolean>?
    /**
     * 移动文件到另一个文件目录
     */
    suspend fun moveFile(fileId:String?,driveId:String?,toParentFileId:String?,toDriveId:String?): PdsCommonResult<Boolean>?
    /**
     * 删除文件/目录
     */
    suspend fun delFile(fileId:String?,driveId:String?):PdsCommonResult<Boolean>?

    /**
     * 创建文件
     */
    suspend fun createFile(
        fileName: String, driveId: String?, parentFileId: String?,
        type: String,fileId:String?=null,size:Long?=null, category:String?=null)
            :PdsCommonResult<Boolean>?

    /**
     * 收藏列表
     */
    suspend fun getCollectList(curPageCount:Int, nextPageId:String?): PdsCommonResult<PdsFileListEntity>?

    /**
     * 查询收藏文件夹内最近访问文件
     * ownerUserId  收藏夹的拥有者userId，不是运营账号的userId
     * fileParentId   查询在一级收藏夹下的最近访问的视频文件
     * curPageCount   查询最近访问列表分页大小
     * nextPageId 最近访问列表起始id（包含），可为空
     */
    suspend fun getCollectionFileList(ownerUserId:String?,fileParentId:String?,nextPageId:String?
                                   ,curPageCount:Int?,orderBy:String?="updated_at",orderDirection:String?="DESC"): PdsCommonResult<PdsFileListEntity>?

    suspend fun getFileList(parentFileId:String?,driveId:String,curPageCount:Int?,nextPageId:String?
                        ,orderBy:String="updated_at",orderDirection:String="DESC"):PdsCommonResult<PdsFileListEntity>?

    suspend fun searchFile(driveId:String?,searchContent:String,limit:Int,order_by:String?="updated_at",marker:String?): PdsCommonResult<PdsFileListEntity>?

    suspend fun obtainImageUrl(driveId:String?,fileId:String?): PdsCommonResult<PdsFileUrlEntity>?

    @Throws(IOException::class)
    suspend fun copyFile(fileId:String?,driveId: String?,newFileName:String
                         ,toParentFileId:String?,toDriveId:String?): PdsFile?

    @Throws(IOException::class)
    suspend fun fetchFile(fileId:String,driveId: String?): PdsFile?

    /*--task任务操作--*/
    /**
     * 任务提交
     */
    fun submitUpTask(taskId:String, uri: Uri, parentFileId:String?, mimeType:String, driveId: String?,
                     shareInfo: PdsShareInfo?=null, listener: PdsTaskListener<String>?=null, isRunNow:Boolean = false,
                     beforeSubmitJob:((IBaseTaskJob<String>)->Unit)?=null, storeEntity: PdsTaskStoreEntity)
            : IBaseTaskJob<String>?

    fun delTask(taskId:String, listener: PdsTaskListener<Any>?=null): IBaseTaskJob<String>?



}
