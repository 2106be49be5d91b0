/*
 * Base for a download record saved with LitePal. Subclasses supply the ID, URL and save path, and
 * are called back whenever the downloaded length, total length, state or state text changes. The
 * state setter maps each constant to display text and stamps the wait and start times. Success
 * turns the start time into the time used. updateUi throttles refreshes to the configured interval
 * and works out the speed from the bytes gained between accepted calls.
 */
package cn.belrafen.download_library

import java.io.File
import org.litepal.crud.LitePalSupport

abstract class PumpkinDownloadEntity : LitePalSupport() {

    /**
     * 是否需要通知上报取消
     */
    var isNeedNotificaCancel: Boolean = true

    /**
     * 在列表中的位置，主要用于刷新
     */
    var adapterPosition = -1

    /**
     *
     * 该资源在服务器上的id
     */
    abstract fun getResuestId(): String

    /**
     *
     * 该资源下载地址
     */
    abstract fun getDownloadUrlFromServer(): String?

    /**
     *
     * 文件保存路径
     */
    abstract fun fileSavePath(): String?

    /**
     * 唯一id
     */
    abstract fun getDownloadId(): String

    /**
     * 已经下载的长度
     */
    var hasDownloadLength: Long = 0L
        set(value) {
            field = value
            // Fires on every assignment, even with an unchanged value, unlike stateInt.
            onDownloadLengthChange()
        }

    /**
     * 文件总长度
     */
    var allLength: Long = 0L
        set(value) {
            field = value
            // Like the downloaded length, this calls back on every assignment.
            onAllFileLengthChange()
        }

    /**
     * 下载文件
     */
    var downloadFile: File? = null

    /**
     * 是否删除
     */
    var readyDelete: Boolean = false

    /**
     * 状态
     */
    internal var stateInt: Int = IDEA
        set(value) {
            // Setting the same state again does nothing: no new timestamps and no onStateChange.
            if (field == value) {
                return
            }
            field = value
            when (field) {
                IDEA -> {
                    stateStr = "未开始"
                }
                WAITING -> {
                    // Restamped each time the task re-enters WAITING.
                    startWaitTime = System.currentTimeMillis()
                    stateStr = "等待中"
                }
                READY_DOWNLOAD -> {
                    // The start time later read by onSuccess to work out the time used.
                    startDownloadTime = System.currentTimeMillis()
                    stateStr = "开始中"
                }
                DOWNLOADING -> {
                    stateStr = "下载中"
                }
                PAUSE -> {
                    stateStr = "暂停"
                }
                ERROR -> {
                    stateStr = "下载出错"
                }
                SUCCESS -> {
                    // Runs before stateStr changes, so the time used is set before any callback
                    // fires.
                    onSuccess()
                    stateStr = "下载成功"
                }
            }
            // Runs after stateStr is set, so onStateStrChange comes before onStateChange for the
            // known states.
            onStateChange()
        }

    /**
     * 错误次数
     */
    var errorNum: Int = 0
    private fun onSuccess() {
        //下载成功了，就算一下下载所用的时间
        downloadUseTime = System.currentTimeMillis() - startDownloadTime
    }

    abstract fun onAllFileLengthChange()
    abstract fun onDownloadLengthChange()

    abstract fun onStateChange()

    var stateStr: String = "未开始"
        set(value) {
            field = value
            onStateStrChange()
        }

    /**
     * Only counts; it does not change stateInt.
     */
    fun error() {
        errorNum += 1
    }

    /**
     * 下载用的时间
     */
    private var downloadUseTime = 0L

    /**
     * 开始等待的时间
     */
    private var startWaitTime = 0L

    /**
     * 开始下载的时间
     */
    private var startDownloadTime = 0L

    abstract fun onStateStrChange()

    /**
     * 刷新UI的时间
     */
    private var lastUpdateTime: Long = 0

    /**
     * 上次记录的下载中的数据量
     */
    private var lastUpdateDownloadLength = 0L

    /**
     * Read once when the entity is created, so later changes to refreshTimeDuration affect only
     * new entities.
     */
    private val updateUiTime: Float = DownloadLibraryApplication.refreshTimeDuration

    /**
     * 网速
     */
    var netSpeed = 0L

    var netSpeedStr: String = "0KB/S"

    /**
     * Returns true at most once per updateUiTime ms. The first call always passes, since
     * lastUpdateTime starts at 0.
     */
    fun updateUi(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val nearUpdateTime = currentTimeMillis - lastUpdateTime
        if (nearUpdateTime < updateUiTime) {
            return false
        } else {
            //第一次的时候，时间是0和00
            if (lastUpdateTime != 0L) {

                //数据量差距
                val netsp = (hasDownloadLength - lastUpdateDownloadLength) * 1000 / nearUpdateTime
                netSpeed = netsp
                netSpeedStr = DownloadDataFormatUtil.format(netsp) + "/s"
            }

            // The baseline moves only on accepted calls, so skipped calls add to the next
            // measurement.
            lastUpdateDownloadLength = hasDownloadLength
            lastUpdateTime = currentTimeMillis
            return true
        }
    }

}

/**
 * State codes for stateInt; IDEA is the starting value, and any other number sets no text.
 */
const val IDEA = 0
const val WAITING = 1
const val READY_DOWNLOAD = 2 //刚开始下载
const val DOWNLOADING = 3
const val PAUSE = 4
const val ERROR = 5
const val SUCCESS = 6
