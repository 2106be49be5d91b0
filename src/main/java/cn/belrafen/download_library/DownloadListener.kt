package cn.belrafen.download_library

import java.io.File

/**
 * 回调监听
 */
interface DownloadListener {

    /**
     *  确认下载，即加入下载队列
     */
    fun joinDownloadQueue(task: Task)

    /**
     * 开始下载
     */
    fun startDownload(task: Task)

    /**
     * 进度变化
     */
    fun progress(task: Task, progress: Long, fileLength: Long)

    /**
     * 下载成功
     */
    fun success(task: Task, file: File)

    /**
     * 下载失败
     */
    fun downloadFailure(task: Task, exception: Exception)

    /**
     * 取消下载成功
     */
    fun cancelSuccess(task: Task)


    /**
     * 获取下载链接
     */
    fun getDownloadUrl(requestId: String): String

    /**
     * 获取下载链接，失败
     */
    fun onGetDownloadUrlFailure(task: Task)

}
