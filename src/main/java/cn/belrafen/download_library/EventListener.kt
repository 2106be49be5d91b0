package cn.belrafen.download_library

import java.io.File

/**
 * 回调监听
 */
abstract class EventListener {

    /**
     *  确认下载，即加入下载队列
     */
    open fun joinDownloadQueue(task: Task): Unit{

    }

    /**
     * 开始下载
     */
    open fun startDownload(task: Task): Unit{

    }

    /**
     * 进度变化
     */
    open fun progress(task: Task, progress: Long, fileLength: Long): Unit{

    }

    /**
     * 下载成功
     */
    open fun success(task: Task, file: File): Unit{

    }

    /**
     * 下载失败
     */
    open fun downloadFailure(task: Task, exception: Exception): Unit{

    }

    /**
     * 取消下载成功
     */
    open fun cancelSuccess(task: Task): Unit{

    }


    /**
     * 获取下载链接，失败
     */
    open fun onGetDownloadUrlFailure(task: Task): Unit{

    }


}
