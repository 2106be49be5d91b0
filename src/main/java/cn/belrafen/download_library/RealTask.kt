/*
 * Runs one resumable HTTP download for a PumpkinDownloadEntity through the client's OkHttpClient,
 * and offers helpers that measure or clear the app's external files directory. enqueue wraps the
 * task in an AsyncTask and hands it to the client's dispatcher, which later runs execute on a
 * worker thread. execute gets the URL from the listener, calls downloadFile, and turns the outcome
 * into entity.stateInt and callbacks on both the per-task listener and the client-wide
 * eventListener. The volatile canceled flag links the caller's thread to the worker: cancel sets
 * it, and the copy loop stops at the next chunk.
 */
package cn.belrafen.download_library

import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.NamedRunnable

class RealTask(requestEntity: PumpkinDownloadEntity, private val client: DownloadClient) : Task {
    val TAG = "RealTask"
    private val entity: PumpkinDownloadEntity = requestEntity
    private val okHttpClient: OkHttpClient = client.okHttpClient
    /**
     * Set by enqueue, so it is still null if cancel runs before enqueue.
     */
    private var asyncTask: AsyncTask? = null
    /**
     * Read and written under this task's monitor so that a second enqueue is detected.
     */
    private var executed = false
    /**
     * Volatile because cancel writes it on the caller's thread while the download loop reads it on
     * a worker thread.
     */
    @Volatile
    private var canceled = false
    //总的进度文件长度
    private var totalLength = -1L
    //已经下载进度文件长度
    private var downloadedLength = 0L
    //初始化监听
    internal var eventListener: EventListener? = null

    /**
     * Stored by cancelInRunningTaskForAllCancel and invoked with true from execute once a canceled
     * download has stopped.
     */
    private var cancelCallback: ((isNeedNotify: Boolean) -> Unit)? = null

    companion object {
        /**
         * Cached directory shared by all tasks; it stays null while the application or its
         * external storage is unavailable.
         */
        private var downloadDirPath: String? = null

        /**
         * Copies the client's eventListener onto the task so that client-wide callbacks fire
         * alongside the per-enqueue listener.
         */
        fun newRealTask(client: DownloadClient, requestEntity: PumpkinDownloadEntity): Task {
            return RealTask(requestEntity, client).also { task->
                task.eventListener = client.eventListener
            }
        }

        private fun getDownloadDir():String?{
            // The path is looked up only while the cache is empty, so a failed lookup is retried
            // on the next call.
            if(downloadDirPath == null){
                downloadDirPath = DownloadLibraryApplication.application?.getExternalFilesDir(null)?.absolutePath
            }
            return downloadDirPath
        }


        fun clearAllDownloadFileWithoutCheck(): Boolean {
            val path = getDownloadDir()
            return if(path == null){
                false
            }else{
                // Deletion runs on a new thread, so true only means a directory was found, not
                // that its contents are gone.
                thread { deleteRecursively(File(path)) }
                true
            }
        }

        fun deleteOneFile(file: File): Boolean {
            thread{
                deleteRecursively(file)
            }
            return true
        }

        fun clearDownloadFile(downloadClient: DownloadClient): Boolean {
            // Refuses to clear while the dispatcher reports running calls, so files still being
            // written are not removed.
            return if(downloadClient.dispatcher.runningCallsCount() > 0){
                false//表示不能清空
            }else{
                clearAllDownloadFileWithoutCheck()
            }
        }

        fun downloadDirFileLength(): Long {
            val path = getDownloadDir()
            return if(path == null){
                -1L
            }else{
                // Sums the sizes of every regular file beneath the directory, including
                // subfolders; -1 means no directory is available.
                File(path).walkTopDown().filter { it.isFile }.map { it.length() }.sum()
            }
        }

        internal fun deleteRecursively(
            file: File
        ): Boolean {
            if (!file.exists()) {
                return false
            }

            if (file.isFile) {
                file.delete()
            } else {
                // listFiles gives null when the path cannot be listed, and that is reported as
                // false.
                val files = file.listFiles() ?: return false

                // Only regular files are deleted; subdirectories are emptied by recursion, but the
                // directories themselves stay in place.
                for (file in files) {
                    if (file.isFile) {
                        file.delete()
                    } else {
                        deleteRecursively(file)
                    }
                }
            }
            return true
        }
    }

    override fun getAllFileLengthFun()=totalLength

    override fun getHasDownloadFileSizeFun()= downloadedLength

    override fun isCanceled()=canceled

    @Synchronized
    override fun isExecuted()=executed

    override fun request(): PumpkinDownloadEntity =entity

    override fun cancel() {
        canceled = true
        // A task that has not started is dropped from the queue and reported canceled at once; a
        // running task only sees the flag, and execute reports the cancellation after its loop
        // exits.
        if(!client.dispatcher.isTaskRunning(asyncTask)){
            client.dispatcher.removeCallForNotStart(asyncTask)
            request().stateInt = 4//取消
            if(entity.isNeedNotificaCancel){
                asyncTask?.downloadListener?.cancelSuccess(this)
            }
            eventListener?.cancelSuccess(this)
        }
    }

    fun deleteFile() {
        deleteOneFile(DownloadFilePathUtil.getDownloadFile(entity))
    }


    @Throws(IOException::class, InterruptedException::class)
    fun downloadFile(downloadUrl: String, file: File, progressListener: (downloaded: Long, fileLength: Long) -> Unit): File?{
        // Bytes already on disk decide where the Range starts and whether the stream appends.
        var localFileLength = 0L
        if(!file.exists()){
            Log.d(TAG, "downloadFile: create file :${file.absolutePath}")
            file.createNewFile()
        }else{
            localFileLength = file.length()
            Log.d(TAG, "downloadFile: file already exit:length-->$localFileLength    path-------->${file.absolutePath}")
        }
        // Range resumes from the first missing byte, so 400 local bytes gives bytes=400-; identity
        // encoding keeps Content-Length equal to the bytes written.
        val request = Request.Builder()
            .url(downloadUrl)
            .header("Range", "bytes=" + localFileLength + "-")
            .addHeader("Accept-Encoding","identity")
            .addHeader("Referer","https://www.video-site.example")
            .get()
            .build()
        val call = okHttpClient.newCall(request)
        var inputStream: InputStream? = null
        // Append mode is used only for a partial file, so a fresh download starts at offset zero.
        val fileOutputStream = FileOutputStream(file, localFileLength > 0)//判断是否断点下载
        return try {
            val response = call.execute()
            if (!response.isSuccessful) {
                response.close()
                throw IOException("unexpected response code ${response.code()}")
            }
            // Without this, a 200 reply to a Range request would be appended after the old bytes
            // and duplicate them.
            if (localFileLength > 0 && response.code() != 206) {
                // The server sent the whole body, so the existing bytes are discarded.
                fileOutputStream.channel.truncate(0)
                localFileLength = 0
            }
            inputStream = response.body()?.byteStream() ?: throw IOException("no response")
            val buffer = ByteArray(1024)
            // A 206 reply's Content-Length counts only the remaining bytes, so the local length is
            // added back: 400 on disk plus 600 gives totalLength 1000, with downloadedLength
            // starting at 400.
            totalLength = response.header("Content-Length", "0")?.toLong() ?: 0
            if (localFileLength > 0) {
                totalLength += localFileLength
                downloadedLength = localFileLength
            }
            // With 1000 bytes on disk and a Content-Length of 0, both lengths are 1000, so the
            // file is returned without reading; the finally block still runs.
            if (response.header("Content-Length") != null && downloadedLength == totalLength) {
                Log.d(TAG, "file already download: success")
                return file
            }
            Log.d(TAG, "download: real start----path-------->${file.absolutePath}")
            var lastTime = System.nanoTime()
            // Copies 1 KB chunks until end of stream or until the flag is set; each chunk fires
            // the progress callback on this worker thread.
            while (!canceled) {
                val len = inputStream.read(buffer)
                if (-1 == len) {
                    break
                } else {
                    fileOutputStream.write(buffer, 0, len)
                    downloadedLength += len
                    progressListener(downloadedLength, totalLength)
                    //添加限速
                    if(client.isOpenLimit) {
                        // Throttling stretches each chunk's elapsed time by 1/limitSpeedMultiple:
                        // with a multiple of 0.5 and 1,000,000 ns spent, time is 2,000,000 -
                        // 1,000,000 = 1,000,000 ns.
                        val logTime = (System.nanoTime() - lastTime).toFloat()//需要耗时时间
                        val time = (logTime / client.limitSpeedMultiple - logTime).toLong()
                        // Splits nanoseconds into millisecond and leftover nanosecond arguments,
                        // so 1,500,000 ns becomes 1 ms and 500,000 ns.
                        Thread.sleep(time / 1000000, (time - time / 1000000 * 1000000).toInt())
                    }
                    //添加限速结束
                    lastTime = System.nanoTime()
                }
            }
            Log.d(TAG, "download end ----- download: $downloadedLength ---- realFileLength:$totalLength")
            // A canceled download returns null, which execute treats as a cancellation rather than
            // a failure.
            if (canceled) {
                Log.e(TAG, "download: cancel")
                null
            } else {
                Log.d(TAG, "download: success")
                file
            }
        } catch (e: Exception) {
            Log.d(TAG, "download: exception.path-------->${file.absolutePath}")
            e.printStackTrace()
            // Rethrown so that execute's catch blocks turn it into a downloadFailure callback.
            throw e
        } finally {
            inputStream?.close()
            fileOutputStream.close()
            // With readyDelete the file is removed after any outcome, success included, on a
            // background thread.
            if (entity.readyDelete) {
                deleteOneFile(file)
            }
            // Cancelling the call stops any network transfer still in progress after a user
            // cancel.
            if (canceled) {
                call.cancel()
            }
            Log.d(TAG, "download: finally do-------->${file.absolutePath}")
        }
    }

    override fun enqueue(downloadListener: DownloadListener) {
        // Check-and-set under the task's lock, so two concurrent enqueue calls cannot both pass.
        synchronized(this) {
            if (executed) throw IllegalStateException("Already Executed")
            executed = true
        }
        asyncTask = AsyncTask(downloadListener)
        val start = client.dispatcher.enqueue(asyncTask!!)
        // State 1 and the queue-join callbacks happen only when the dispatcher accepts the task.
        if (start) {
            entity.stateInt = 1//加入下载队列
            downloadListener.joinDownloadQueue(this)
            eventListener?.joinDownloadQueue(this)
        }
    }

    /**
     * NamedRunnable names the worker thread after the download id while execute runs.
     */
    inner class AsyncTask(val downloadListener: DownloadListener) : NamedRunnable("Pumpkin download task %s", entity.getDownloadId()) {
        val realTask: RealTask
            get() = this@RealTask

        /**
         * For a task still waiting in the queue: it never reaches execute, so its cancellation is
         * reported here.
         */
        fun cancelInReadyTaskForAllCancel() {
            canceled = true
            request().stateInt = 4//取消
            if(entity.isNeedNotificaCancel) {
                downloadListener.cancelSuccess(this@RealTask)
            }
            eventListener?.cancelSuccess(this@RealTask)
        }

        /**
         * For a running task: only the flag is raised, and execute reports the cancellation and
         * calls the stored callback.
         */
        fun cancelInRunningTaskForAllCancel(cancelSuccessListener:((isNeedNotify:Boolean)->Unit)?=null){
            if(cancelSuccessListener!=null) {
                cancelCallback = cancelSuccessListener
            }
            canceled = true
        }

        override fun execute() {
            var isSuccess = false
            try {
                val downloadFile = DownloadFilePathUtil.getDownloadFile(entity)
                entity.downloadFile = downloadFile
                entity.stateInt = 2//开始下载
                downloadListener.startDownload(this@RealTask)
                eventListener?.startDownload(this@RealTask)
                // The URL is fetched on the worker thread; an empty or null value ends the task
                // with state 5 before any network request.
                val downloadUrl = downloadListener.getDownloadUrl(entity.getResuestId())
                if (TextUtils.isEmpty(downloadUrl)) {
                    request().stateInt = 5//获取地址失败
                    eventListener?.onGetDownloadUrlFailure(this@RealTask)
                    downloadListener.onGetDownloadUrlFailure(this@RealTask)
                    return
                }
                val history = realTask.downloadFile(downloadUrl, downloadFile) { downloadLength: Long, allLength: Long ->
                    entity.stateInt = 3//下载中
                    entity.hasDownloadLength = downloadLength
                    entity.allLength = allLength
                    downloadListener.progress(realTask, downloadLength, allLength)
                    realTask.eventListener?.progress(realTask,downloadLength, allLength)
                }
                // Marks that downloadFile returned, so a throw from a later success or cancel
                // callback is not reported as a download failure.
                isSuccess = true
                if (history == null) {//取消
                    request().stateInt = 4
                    if(entity.isNeedNotificaCancel) {
                        downloadListener.cancelSuccess(this@RealTask)
                    }
                    eventListener?.cancelSuccess(this@RealTask)
                    cancelCallback?.invoke(true)
                    return
                }
                //成功
                request().stateInt = 6
                // Copies allLength so that the entity reads as complete even when downloadFile
                // returned early.
                request().hasDownloadLength = request().allLength
                eventListener?.success(this@RealTask,history)
                downloadListener.success(this@RealTask, history)
            } catch (ioException: IOException) {
                ioException.printStackTrace()
                Log.e(TAG, "execute: IOException", ioException)
                downloadListener.downloadFailure(this@RealTask, ioException)
                eventListener?.downloadFailure(this@RealTask, ioException)
            } catch (throwable: Throwable) {
                if (!isSuccess) {
                    val canceledException = IOException("canceled due to $throwable")
                    downloadListener.downloadFailure(this@RealTask, canceledException)
                    eventListener?.downloadFailure(this@RealTask, canceledException)
                }
                Log.e(TAG, "execute: Throwable", throwable)
            } finally {
                // Runs on every path, early returns included, so the dispatcher always learns that
                // this task ended.
                client.dispatcher.finished(this)
            }
        }

        fun executeOn(executorService: ExecutorService) {
            assert(!Thread.holdsLock(client.dispatcher))
            var success = false
            try {
                executorService.execute(this)
                success = true
            } catch (e: RejectedExecutionException) {
                val ioException = InterruptedIOException("executor rejected")
                ioException.initCause(e)
                request().stateInt = 5
                downloadListener.downloadFailure(this@RealTask, ioException)
                eventListener?.downloadFailure(this@RealTask, ioException)
                Log.e(TAG, "executeOn: unknow", e)
            } finally {
                if (!success) {
                    client.dispatcher.finished(this)
                }
            }
        }
    }
}
