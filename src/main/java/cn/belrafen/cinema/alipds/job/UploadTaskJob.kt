/*
 * Wraps one SDK upload task behind the IJob start/pause/resume/cancel contract and passes its
 * callbacks on to a PdsBaseTaskListener as progress, success or error events. The first start()
 * creates the task with a completion callback and a progress callback. Later calls to start() or
 * resume() resume a paused task or report a finished one again. Progress callbacks work out a
 * transfer speed from the previous callback's time and byte count, kept in local variables that
 * the listener captures. Errors are mapped to integer codes and a Chinese message.
 */
package cn.belrafen.cinema.alipds.job

import android.os.Looper
import android.util.Log
import cn.belrafen.cinema.alipds.iinterface.PdsBaseTaskListener
import cn.belrafen.cinema.utils.extension.toByteSpeedFormat
import com.aliyun.pds.sdk.OnCompleteListener
import com.aliyun.pds.sdk.OnProgressListener
import com.aliyun.pds.sdk.SDBaseTask
import com.aliyun.pds.sdk.SDClient
import com.aliyun.pds.sdk.SDErrorInfo
import com.aliyun.pds.sdk.SDFileMeta
import com.aliyun.pds.sdk.SDTransferError
import com.aliyun.pds.sdk.exception.SDServerException
import com.aliyun.pds.sdk.upload.SDUploadTask
import com.aliyun.pds.sdk.upload.UploadRequestInfo
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UploadTaskJob(
    private val uploadInfo: UploadRequestInfo,
    private val taskId: String,
    private val scope: CoroutineScope
) : IJob<String> {

    /**
     * Null until set, and every callback reads it with a safe call, so events that arrive before
     * setPdsBaseTaskListener are skipped.
     */
    private var listener: PdsBaseTaskListener<String>? = null
    /**
     * Null until the first start(); once it is set, start() resumes the task instead of creating
     * one.
     */
    private var uploadTask: SDUploadTask? = null

    override fun start() {
        if (uploadTask == null) {
            Log.i("UploadTaskJob", "start")
            // Baseline for the speed calculation: the creation time and zero bytes, overwritten by
            // each progress callback.
            var tempTime = System.currentTimeMillis()
            var tempProgress = 0L
            uploadTask = SDClient.instance
                .createUploadTask(taskId, uploadInfo, object : OnCompleteListener {
                    override fun onComplete(
                        taskId: String,
                        fileMeta: SDFileMeta,
                        errorInfo: SDErrorInfo?
                    ) {
                        Log.i("UploadTaskJob", "taskId:$taskId $fileMeta ${fileMeta.uploadId} $errorInfo ${errorInfo?.code}")
                        // A null errorInfo also counts as failure; only an explicit
                        // SDTransferError.None is treated as success.
                        if (errorInfo == null || errorInfo.code != SDTransferError.None) {
                            // The task is kept rather than discarded, so a later start() checks
                            // its state and may resume it.
                            uploadTask?.pause()
                            val errorMessage = getErrorMessage(errorInfo)
                            Log.i("UploadTaskJob", "taskId:$taskId $errorMessage")
                            scope.launch {
                                listener?.taskError(
                                    taskId,
                                    toErrorCode(errorInfo),
                                    "${errorInfo?.message} $errorMessage"
                                )
                            }
                        } else {
                            Log.i("UploadTaskJob", "taskId:$taskId success")
                            //如果是主线程
                            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                                listener?.taskSuccess(taskId, fileMeta.fileId)
                            } else {
                                scope.launch {
                                    listener?.taskSuccess(taskId, fileMeta.fileId)
                                }
                            }
                        }
                    }
                }, object : OnProgressListener {
                    override fun onProgressChange(progress: Long) {
                        Log.i("UploadTaskJob", "progress $progress ${uploadTask?.fileSize}")
                        val now = System.currentTimeMillis()
                        val changed = abs(progress - tempProgress)
                        // Bytes per millisecond by integer division, then scaled to a second;
                        // elapsed time is held to at least 1 ms so two callbacks in the same
                        // millisecond never divide by zero. For example, 10000 bytes over 500 ms
                        // gives 20 * 1000 = 20000 bytes per second.
                        val speed = (changed / (now - tempTime).coerceAtLeast(1L)) * 1000
                        tempTime = now
                        tempProgress = progress
                        listener?.taskProgress(taskId, calculateProgress(progress), "${speed.toByteSpeedFormat()}/s", progress)
                    }
                })
        } else {
            // Repeat calls never recreate the task: a paused task resumes, a finished one reports
            // 100% again with the full size, and any other state is left alone.
            if (uploadTask!!.state == SDBaseTask.TaskState.PAUSED) {
                uploadTask!!.resume()
            } else if (uploadTask!!.state == SDBaseTask.TaskState.FINISH) {
                listener?.taskProgress(taskId, 100, null, uploadInfo.fileSize)
            }
        }
    }

    override fun pause() {
        uploadTask?.pause()
    }

    /**
     * Delegates to start(), so resuming before any start creates the task.
     */
    override fun resume() {
        start()
        Log.i("UploadTaskJob", "resume")
    }

    override fun cancel() {
        uploadTask?.cancel()
    }

    override fun setPdsBaseTaskListener(listener: PdsBaseTaskListener<String>) {
        this.listener = listener
    }

    private fun calculateProgress(progress: Long): Int {
        // Integer percentage, with a zero fileSize giving 0 instead of a division by zero; for
        // example, 2500 of 10000 bytes gives 25.
        return if (uploadInfo.fileSize == 0L) 0 else (progress * 100 / uploadInfo.fileSize).toInt()
    }

    /**
     * Picks a Chinese user message for the error code; a null errorInfo and any code not listed
     * fall back to the unknown-error text.
     */
    private fun getErrorMessage(errorInfo: SDErrorInfo?): String? {
        errorInfo?.let {
            when (errorInfo.code) {
                SDTransferError.None -> return "上传成功"
                SDTransferError.Network -> return "网络错误"
                SDTransferError.Server -> return "服务出错"
                SDTransferError.SizeExceed -> return "尺寸过大"
                SDTransferError.PermissionDenied -> return "没有权限"
                SDTransferError.SpaceNotEnough -> return "空间不够"
                SDTransferError.FileNotExist, SDTransferError.RemoteFileNotExist -> return "文件不存在"
            }
        } ?: return "未知错误"
        return "未知错误"
    }

    /**
     * Produces the integer code passed to taskError; a null errorInfo, a null code or an unlisted
     * code all give -10013.
     */
    fun toErrorCode(errorInfo: SDErrorInfo?): Int {
        errorInfo?.code?.let {
            return when (it) {
                SDTransferError.SpaceNotEnough -> {//空间不足，对应SDK的SDTransferError.SpaceNotEnough
                    -112133000
                }

                SDTransferError.Network -> {//网络错误，对应SDK的SDTransferError.Network
                    -112234
                }

                SDTransferError.FileNotExist -> { //文件不存在，对应SDK的SDTransferError.FileNotExist
                    -10011
                }

                // Gives -10014 only when the exception is an SDServerException whose erroCode is
                // AccessTokenInvalid, and -10013 otherwise.
                SDTransferError.Server -> { //服务端问题，对应SDK的SDTransferError.Server
                    errorInfo.exception?.let {
                        if (it is SDServerException) { //access token有问题
                            if (it.erroCode == "AccessTokenInvalid") {
                                return -10014
                            }
                        }
                    }
                    -10013
                }

                else -> { //其他问题
                    -10013
                }
            }
        }
        return -10013
    }
}
