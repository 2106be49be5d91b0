/*
 * Describes a download job that can be enqueued once with a listener, canceled, and queried for
 * its entity and byte counts.
 */
package cn.belrafen.download_library

interface Task {

    fun cancel()

    fun enqueue(downloadListener: DownloadListener)

    fun request(): PumpkinDownloadEntity

    //已经下载的文件大小
    fun getHasDownloadFileSizeFun(): Long

    //所有的文件大小
    fun getAllFileLengthFun(): Long

    //是否已经取消
    fun isCanceled(): Boolean

    //是否执行过了
    fun isExecuted(): Boolean

}
