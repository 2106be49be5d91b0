/*
 * Builds and holds a configured download client. The nested Builder collects options, and the init
 * block turns them into a Dispatcher, an OkHttpClient and a speed-limit ratio. It then pushes the
 * concurrency cap and the one-download-per-ID rule into that dispatcher. Tasks are made through
 * RealTask from a PumpkinDownloadEntity. Cancel and delete look the task up in the dispatcher on
 * CacheThreadExecutor, while clearing all tasks runs on the caller's thread.
 */
package cn.belrafen.download_library

import android.util.Log
import com.belrafen.base.library.http.interceptor.HttpLoggingInterceptor
import com.belrafen.base.library.util.CacheThreadExecutor
import okhttp3.OkHttpClient

/**
 * Built only through Builder, since the constructor is internal; every field comes from the
 * builder or a default.
 */
class DownloadClient internal constructor(builder: DownloadClient.Builder) {

    /**
     * 分发器
     */
    @get:JvmName("dispatcher")
    val dispatcher: Dispatcher

    /**
     * OkHttp
     */
    val okHttpClient: OkHttpClient

    /**
     * 监听器
     */
    var eventListener: EventListener?

    /**
     * 是否限速下载
     */
    internal var isOpenLimit: Boolean = false

    /**
     * 限速的话，最大下载速度的比例
     */
    internal var limitSpeedMultiple: Float = 1f

    /**
     * Every setter returns the same Builder so calls can be chained; nothing is validated until
     * build, except the speed ratio.
     */
    class Builder {

        internal var dispatcher: Dispatcher? = null
        internal var okHttpClient: OkHttpClient? = null
        internal var eventListener: EventListener? = null
        /**
         * Default cap of three downloads at once, passed to the dispatcher in init.
         */
        internal var downloadNum: Int = 3
        internal var openDownloadLog = true
        /**
         * 1f means full speed; only values accepted by setLimitSpeed replace it.
         */
        internal var limitSpeedMultiple: Float = 1f
        internal var isOneIdJustAllowOneDownload: Boolean = false

        /**
         * 一个ID，只允许一个下载
         */
        fun setOneIdJustAllowOneDownload(isOneIdJustAllowOneDownload: Boolean): Builder {
            this.isOneIdJustAllowOneDownload = isOneIdJustAllowOneDownload
            return this
        }

        /**
         * 设置是否输出下载日志
         */
        fun setOpenDownloadLog(isOpen: Boolean): Builder {
            this.openDownloadLog = isOpen
            return this
        }

        /**
         * 设置同时下载的最大数目
         *
         * @param downloadNum 同时下载的最大数目
         */
        fun setDownloadNum(downloadNum: Int): Builder {
            this.downloadNum = downloadNum
            return this
        }

        fun setLimitSpeed(limitSpeed: Float): Builder {
            // Values outside 0.1 to 1 are ignored and the previous ratio is kept, so 1.5 or 0.05
            // leave it at 1f.
            if (limitSpeed > 1 || limitSpeed < 0.1f) {
                return this
            }
            this.limitSpeedMultiple = limitSpeed
            return this
        }

        fun setDispatcher(dispatcher: Dispatcher): Builder {
            this.dispatcher = dispatcher
            return this
        }

        fun setOkHttpClientForDownload(okHttpClient: OkHttpClient): Builder {
            this.okHttpClient = okHttpClient
            return this
        }

        fun setEventListener(eventListener: EventListener): Builder {
            this.eventListener = eventListener
            return this
        }

        fun build(): DownloadClient {
            return DownloadClient(this)
        }
    }

    init {
        // A fresh Dispatcher is made when none was supplied.
        this.dispatcher = builder.dispatcher ?: Dispatcher()
        // A supplied OkHttpClient is used as is, so openDownloadLog only affects the client built
        // here.
        this.okHttpClient = builder.okHttpClient ?: OkHttpClient.Builder().apply {
            //如果要开下载日志
            if (builder.openDownloadLog) {
                val httpLoggingInterceptor = HttpLoggingInterceptor { i, s -> logHttpDetail(i, s) }
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                addNetworkInterceptor(httpLoggingInterceptor)
            }
        }.build()
        // isOpenLimit is not taken from the builder; it stays false until setOpenLimit is called.
        this.limitSpeedMultiple = builder.limitSpeedMultiple
        this.eventListener = builder.eventListener
        // Must run after dispatcher is assigned above, because both calls write into the
        // dispatcher.
        setMaxDownloadNum(builder.downloadNum)
        //是否只允许某一个ID只下载一次
        setOneIdJustAllowOneDownload(builder.isOneIdJustAllowOneDownload)
    }


    fun setMaxDownloadNum(maxDownloadNum: Int) {
        dispatcher.setMaxDownloadNumber(maxDownloadNum)
    }

    fun setOneIdJustAllowOneDownload(isOneIdJustAllowOneDownload: Boolean) {
        dispatcher.setOneIdJustAllowOneDownload(isOneIdJustAllowOneDownload)
    }

    fun setOpenLimit(isOpenLimit: Boolean) {
        this.isOpenLimit = isOpenLimit
    }

    fun newTask(requestEntity: PumpkinDownloadEntity): Task = RealTask.newRealTask(this, requestEntity)

    fun cancelDownload(requestEntity: PumpkinDownloadEntity) {
        // The lookup and cancel run on a background executor, so this returns before the task is
        // found or cancelled.
        CacheThreadExecutor.submit {
            val find = dispatcher.findTask(requestEntity)
            if (find == null) {
                Log.d("download_cancel_debug", "取消任务，没有找到相关的任务")
            } else {
                Log.d("download_cancel_debug", "取消任务成功")
            }
            // When no task matches, only the log line above records it.
            find?.cancel()
        }

    }

    fun deleteDownload(requestEntity: PumpkinDownloadEntity) {
        CacheThreadExecutor.submit {
            val find = dispatcher.findTask(requestEntity)
            // Cancel comes before deleteFile, and both are skipped when no task matches.
            find?.cancel()
            find?.deleteFile()
        }
    }

    /**
     * 一键清楚所有的任务
     */
    fun oneKeyCancelDownload() {
        // Unlike cancelDownload, this runs synchronously on the calling thread.
        dispatcher.clearTask()
    }

    /**
     * 获取下载的文件夹大小
     *
     * @return 下载目录的文件大小字节
     */
    fun downloadDirFileLength(): Long {
        return RealTask.downloadDirFileLength()
    }


    companion object {

        /**
         * 输出日志
         *
         * @param s 信息
         */
        private fun logHttpDetail(i: Int, s: String) {
            // For example, i = 2 and s = "GET" log "2:--> GET" under the tag HttpLogDetail.
            Log.d("HttpLogDetail", "$i:--> $s")
        }

    }

    fun clearDownloadFile() {
        // Passes this client so RealTask can reach its dispatcher or settings while clearing.
        RealTask.clearDownloadFile(this)
    }


}
