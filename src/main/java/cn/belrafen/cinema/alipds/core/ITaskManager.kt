/*
 * Declares control of generic tasks by string id: start, pause, resume, cancel (returning the job
 * or null), a resumability check and direct execution of a job.
 */
package cn.belrafen.cinema.alipds.core

import cn.belrafen.cinema.alipds.job.ITaskJob
import cn.belrafen.cinema.alipds.job.TaskJob

interface ITaskManager<T> {

    fun startTask(taskId: String)

    fun pauseTask(taskId: String)

    fun resumeTask(taskId: String)

    fun cancelTask(taskId: String): ITaskJob<T>?

    fun canResume(taskId: String): Boolean

    fun taskIsResumed(tabJob: TaskJob<*>): Boolean

    fun executeTask(taskJob: ITaskJob<T>)
}
