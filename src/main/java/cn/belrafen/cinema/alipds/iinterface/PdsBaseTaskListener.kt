package cn.belrafen.cinema.alipds.iinterface

/**
 * TaskJob implements this to receive results from its inner job, and it also forwards them to the
 * caller's listener.
 */
interface PdsBaseTaskListener<T> {
    /**
     * 任务成功
     * @param t 返回的数据
     */
    fun taskSuccess(taskId: String, t: T?)
    /**
     * 任务错误
     * @param errorCode 错误码
     * @param msg 错误描述
     */
    fun taskError(taskId: String, errorCode: Int?, msg: String?)
    /**
     * 任务进度改变
     * @param progress 进度
     * @param speedString 下载速度
     * @param downloadProgress 单任务的下载进度
     */
    fun taskProgress(taskId: String, progress: Int, speedString: String?, downloadProgress: Long)
}
