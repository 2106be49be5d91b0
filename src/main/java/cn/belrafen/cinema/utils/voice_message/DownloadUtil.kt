/*
 * Downloads a file from a URL into a folder and file name with OkHttp, and reports progress
 * through an RxJava Observable of BaseDownloadInfo. download() builds the info object and wraps it
 * in a DownloadSubscribe. That subscriber runs the blocking request on an io thread and streams
 * the body to disk, while the observer gets its events on the Android main thread. downCalls,
 * keyed by URL, holds each Call that is running. It stops a second request for the same URL from
 * starting and lets cancelDownloadAll() cancel everything at once. A companion get() hands out one
 * shared instance.
 */
package cn.belrafen.cinema.utils.voice_message

import com.belrafen.vcinemalibrary.utils.PkLog
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadUtil {
    val TAG  :   String= "DownloadVoiceUtil"
    var client = OkHttpClient.Builder()
        .build()

    /**
     * Maps each URL to its running Call. An entry is added before the request runs and removed on
     * every exit path of subscribe, or all at once by cancelDownloadAll(). Access is synchronized
     * on the map itself, apart from the size logging.
     */
    var downCalls = hashMapOf<String,Call>()

    /**
     * Performs one download when subscribed. The same info object is changed and emitted again, so
     * observers get one instance each time.
     */
    private inner class DownloadSubscribe    :   ObservableOnSubscribe<BaseDownloadInfo> {
        lateinit var downloadInfo  :   BaseDownloadInfo

        constructor(t: BaseDownloadInfo) {
            this.downloadInfo = t
        }

        override fun subscribe(emitter: ObservableEmitter<BaseDownloadInfo>) {
            val request = Request.Builder().url(downloadInfo.url).build()
            val call = client.newCall(request)
            // The check and the insert happen under one lock, so two subscribers for the same URL
            // cannot both start. The later one completes with no items.
            synchronized(downCalls) {
                if (downCalls.containsKey(downloadInfo.url)) {
                    emitter.onComplete()
                    return
                }
                downCalls.put(downloadInfo.url, call)
            }

            val fileParent = File(downloadInfo.filePath)
            // mkdir() makes only the last level of filePath, so its parent must already exist.
            if (!fileParent.exists() && !fileParent.isDirectory) { //判断文件夹是否存在，如果不存在就创建，否则不创建
                fileParent.mkdir()
                PkLog.d(TAG,"文件夹不存在，创建文件夹")
            }

            // execute() blocks this io thread. Any failure here frees the URL and ends with
            // onError, including a call cancelled by cancelDownloadAll().
            val response = try {
                call.execute()
            } catch (e : Exception) {
                removeCall(downloadInfo.url)
                emitter.tryOnError(e)
                return
            }
            PkLog.d(TAG,"download   success   :   "+  response.isSuccessful)
            // Any status outside 2xx ends the stream after the body is closed. For example, a 404
            // becomes IOException("HTTP 404").
            if (!response.isSuccessful) {
                response.close()
                removeCall(downloadInfo.url)
                emitter.tryOnError(IOException("HTTP " + response.code()))
                return
            }

            val file = File(downloadInfo.filePath, downloadInfo.fileName)
            // Any earlier file is removed, so the append-mode stream opened below starts from an
            // empty file.
            if (file.exists()) {
                file.delete()
            }

            var  inputStream  :   InputStream?    =  null
            var  fileOutputStream :   FileOutputStream?   =  null
            try {
                PkLog.d(TAG,"dealResponse")

                inputStream = response.body()?.byteStream()
                fileOutputStream= FileOutputStream(file,true)
                // Copies the body in 2048-byte chunks, with one onNext per read. For example, a
                // 5000-byte body read in full chunks goes 2048, 2048, 904, and then -1 ends the
                // loop; the -1 read also emits.
                val bytesArray = ByteArray(2048)

                var len = inputStream!!.read(bytesArray)
                PkLog.d(TAG,"dealResponse   len   :   "+ len)
                downloadInfo.progress = len.toLong()
                emitter.onNext(downloadInfo)

                while ( len != -1) {
                    fileOutputStream.write(bytesArray, 0, len)
                    len = inputStream.read(bytesArray)
                    downloadInfo.progress = len.toLong()
                    emitter.onNext(downloadInfo)
                }
                fileOutputStream.flush()
            } catch (e : Exception){
                PkLog.d(TAG,"dealResponse   exception   ：   "+ e)
                emitter.tryOnError(e)
            }  finally {
                // Runs on success and on failure. The streams are closed and the URL is freed so a
                // later download() of it can start. After an error, the emitter drops the
                // onComplete below.
                PkLog.d(TAG,"dealResponse   finally")
                inputStream?.close()
                fileOutputStream?.close()
                removeCall(downloadInfo.url)
                emitter.onComplete()
            }
        }
    }

    private fun createDownloadInfo(url: String,  path : String,  name : String): BaseDownloadInfo {
        val downloadInfo = BaseDownloadInfo()
        downloadInfo.url = url
        downloadInfo.fileName = name
        downloadInfo.filePath = path
        return downloadInfo
    }

    /**
     * Runs a separate blocking GET and returns the body's declared length. It returns -1 when the
     * request throws, the status is not 2xx, or the length is absent or 0.
     */
    private fun  fetchContentLength(url: String): Long {
        val request = Request.Builder().url(url).build()
        val call = client.newCall(request)
        var  contentLength : Long = -1
        try {
            val response         = call.execute()
            if (response != null &&  response.isSuccessful()) {
                // 获取需要下载的文件长度
                val bodyLength    = response.body()?.contentLength()
                // 关闭资源
                response.close()
                if(  null != bodyLength  &&  0L  != bodyLength){
                    contentLength   =  bodyLength
                }
            }
        } catch ( e : Exception) {
        }
        return  contentLength
    }


    /**
     * Under the map's lock, cancels each registered Call that is not cancelled yet and empties the
     * map. Each cancelled download then fails in execute() or in the read loop, and its removeCall
     * finds nothing left to remove.
     */
    fun cancelDownloadAll(){
        PkLog.d("nihao_cancel", "cancelDownloadAll" +  downCalls.size)
        synchronized(downCalls) {
        for (entry in downCalls){
            val url  =  entry.key
            val  call =  entry.value
            PkLog.d("nihao_cancel", "isCanceled    ：   " +  call.isCanceled)
            if(  ! call.isCanceled){
                call.cancel()
                PkLog.d("nihao_cancel",  "remove 后   ：   "+  downCalls.size)
            }
        }
        downCalls.clear()
        }
        PkLog.d("nihao_cancel",  "clear 后   ：   "+  downCalls.size)
    }


    /**
     * A URL already in downCalls is filtered out, so its observer sees only onSubscribe and
     * onComplete. subscribeOn applies to the whole chain wherever it is placed, so the filter and
     * the download run on an io thread. observeOn moves every later callback to the main thread.
     */
    fun download(url :   String,   path :  String,  name : String  ,  observer: Observer<BaseDownloadInfo>) {
        PkLog.d(TAG,"download   url   :   "+  url+ "     \npath  :   "+  path +  "    \nname   :   "+  name)
        Observable.just(url).filter { synchronized(downCalls) { !downCalls.containsKey(url) } }
            .flatMap(Function<String,  Observable<BaseDownloadInfo>>{
                Observable.just(createDownloadInfo(url,   path,   name))
            }).map {
                prepareInfo(it)
            }
            .flatMap(Function<BaseDownloadInfo,  Observable<BaseDownloadInfo>>{
                Observable.create(DownloadSubscribe(it))
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    private   fun prepareInfo(t: BaseDownloadInfo): BaseDownloadInfo {
        return t
    }

    private fun removeCall(url: String) {
        synchronized(downCalls) {
            downCalls.remove(url)
        }
    }


    companion object {
        private var instance: DownloadUtil? = null
            get() {
                if (null == field) {
                    field = DownloadUtil()
                }
                return field
            }

        @Synchronized
        fun get(): DownloadUtil {
            return instance!!
        }
    }
}
