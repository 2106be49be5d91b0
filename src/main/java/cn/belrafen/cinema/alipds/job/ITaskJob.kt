/*
 * Extends the base job lifecycle with scheduling data: creation time, async flag, current state,
 * stored result and a pluggable state listener.
 */
package cn.belrafen.cinema.alipds.job

import cn.belrafen.cinema.alipds.core.TaskJobResult

interface ITaskJob<in T> : IBaseTaskJob<T> {
    /**
     * 设置是否异步，用来区别不同的线程
     */
    var isAsynchronous: Boolean;

    /**
     * 任务创建时间
     */
    val createTime: Long;

    /**
     * 移动到继续
     */
    fun moveToResume();

    /**
     * 当前状态
     */
    val taskState: Int

    fun setProgress(progress: Int);

    fun setTaskResult(taskJobResult: TaskJobResult<T>?);

    /**
     * 超过最大并发数量
     */
    fun rejectJob();

    /**
     * In TaskJob, passing null detaches the current listener.
     */
    fun setStateChangeListener(iTaskJobStateChangeListener: ITaskJobStateChangeListener?)
}
