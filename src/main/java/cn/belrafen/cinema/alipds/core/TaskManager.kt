/*
 * Schedules task jobs keyed by taskId. It holds each registered job in at most one of four queues:
 * ready (running, capped at runningTaskCount), processing (waiting), pause and pending. Jobs enter
 * through executeTask. After that, the listener installed by registerTask sends each job state
 * change to onTaskStateChanged, which moves the job between queues. When a slot frees,
 * scheduleTasks pulls waiting jobs from the processing queue. Each move helper removes the job
 * from the other queues before adding it to its target, which keeps the queues exclusive.
 */
package cn.belrafen.cinema.alipds.core

import cn.belrafen.cinema.alipds.job.ITaskJob
import cn.belrafen.cinema.alipds.job.ITaskJobStateChangeListener
import cn.belrafen.cinema.alipds.job.TaskJob

import com.belrafen.vcinemalibrary.utils.PkLog

import java.util.HashMap
import java.util.LinkedList

/**
 * 任务管理者 ，负责任务的调度
 * @param maxTaskCount 任务最大个数
 * @param runningTaskCount 最大允许运行多少个任务
 *
 */
class TaskManager<T>(
    private val maxTaskCount: Int,
    private val runningTaskCount: Int,
    strategy: Int
) : ITaskManager<T> {
    /**
     * Holds every registered job, whatever queue it is in. Its size is what maxTaskCount limits.
     */
    private val tasks: HashMap<String, ITaskJob<T>> = HashMap()

    // 就绪队列
    private val readyQueue: LinkedList<ITaskJob<*>> = LinkedList()
    //待消息队列
    private val  processingQueue =  PdsQueue<T>(strategy)

    // 暂停队列
    private val pauseQueue = LinkedList<ITaskJob<T>>()

    //挂起队列
    private val pendingQueue = LinkedList<ITaskJob<T>>()


    /**
     * 允许继续
     */
    override fun canResume(taskId: String): Boolean {
        // taskId is not used here. The answer depends only on whether the ready queue has a free
        // slot.
        return readyQueue.size < runningTaskCount
    }

    //是否是活動的
    private fun isActiveJob(taskJob: ITaskJob<T>?): Boolean {
        return taskJob != null && taskJob.taskState != 2 && taskJob.taskState != 5
    }

    /**
     * 查找任务
     */
    private fun findTask(taskId: String): ITaskJob<T>? {
        return tasks[taskId]
    }


    override fun cancelTask(taskId: String): ITaskJob<T>? {
        val job = findTask(taskId)
        job?.cancel()
        return job

    }


    /**
     * 任务结束
     */
    private fun finishTask(taskId: String?) {
        taskId ?: return
        // Unknown or already unregistered ids are ignored.
        val job = tasks.get(taskId) ?: return
        readyQueue.remove(job)
        processingQueue.removeTask(job)
        pauseQueue.remove(job)
        // Finished jobs stay registered and sit in the pending queue.
        if (!pendingQueue.contains(job)) {
            pendingQueue.add(job)
        }

    }


    /**
     * 暂停具体的某个任务
     *  @param taskId 任务id
     */
    private fun pauseTaskInternal(taskId: String) {
        val job = findTask(taskId) ?: return
        readyQueue.remove(job)
        pendingQueue.remove(job)
        processingQueue.removeTask(job)
        if (!pauseQueue.contains(job)) {
            pauseQueue.add(job)
        }


    }


    /**
     * 放入缓存队列，等待调度
     */
    private fun enqueueTask(taskId: String) {
        // The processing queue's own ordering comes from the strategy passed to the constructor.
        val job = findTask(taskId) ?: return
        readyQueue.remove(job)
        pendingQueue.remove(job)
        pauseQueue.remove(job)
        if (!processingQueue.containsTask(job)) {
            processingQueue.addTask(job)
        }

    }


    /**
     * 激活任务
     * 让某个任务进入就绪队列
     */
    private fun activateTask(taskId: String, activateImmediately: Boolean = true) {
        // activateTask is the only way a job enters the ready queue, and it is reached from state
        // callbacks 2 and 4.
        val job = findTask(taskId) ?: return
        pendingQueue.remove(job)
        processingQueue.removeTask(job)
        pauseQueue.remove(job)
        if (!readyQueue.contains(job)) {
            readyQueue.add(job)
            // The resume call happens only when the job was newly added, so a repeated 2 or 4
            // callback does not resume it again.
            if (activateImmediately) {
                resumeTask(taskId)
            }
        }

    }


    /**
     * Registering an id already present replaces the stored job under that key.
     */
    private fun registerTask(taskJob: ITaskJob<T>) {
        tasks[taskJob.taskId] = taskJob
        taskJob.setStateChangeListener(object : ITaskJobStateChangeListener {
            override fun stateChanged(state: Int) {
                onTaskStateChanged(state, taskJob.taskId)
            }

            // Only stateChanged drives scheduling. afterStateChanged is deliberately ignored.
            override fun afterStateChanged(state: Int) {
            }

        })
    }


    /**
     * 注销任务，并从所有队列中移除
     */
    private fun unregisterTask(taskId: String) {
        val task = tasks.remove(taskId)
        if (task != null) {
            // The listener is detached first, so later state changes of this job no longer reach
            // the manager.
            task.setStateChangeListener(null)
            readyQueue.remove(task)
            processingQueue.removeTask(task)
            pendingQueue.remove(task)
            pauseQueue.remove(task)

        }


    }


    /**
     * 当任务状态发生改变
     * @param requireState 目标状态
     * @param taskId 任务id
     */
    private fun onTaskStateChanged(requireState: Int, taskId: String) {
        // The states handled here are 1 to 7. Any other value, such as 8, changes no queue.
        when (requireState) {
            1 -> {
                enqueueTask(taskId)
                scheduleTasks(true, null)
            }

            2 -> {
                activateTask(taskId)
            }

            // The paused job's id is excluded, so it cannot be picked straight back out of the
            // processing queue in this pass.
            3 -> {
                pauseTaskInternal(taskId)
                scheduleTasks(true, taskId)
            }

            4 -> {
                activateTask(taskId)
            }

            // State 5 unregisters the job without scheduling, while state 6 unregisters it and
            // then fills the freed slot.
            5 -> {
                removeTaskAndSchedule(taskId, false)
            }

            6 -> {
                removeTaskAndSchedule(taskId, true)
            }

            // The job moves to the pending queue, its ready slot opens, and scheduling continues.
            7 -> {
                finishTask(taskId)
                scheduleTasks(true, taskId)

            }


        }
    }


    /**
     * 移除任务，然后进行调度
     * @param taskId 任务id
     * @param next 是否进行下一步调度
     */
    private fun removeTaskAndSchedule(taskId: String, next: Boolean) {
        unregisterTask(taskId)
        scheduleTasks(next, null)
    }


    /**
     * 任务调度
     * @param next 是否进行调度
     * @param notScheduleTaskId 不进行调度的taskId ，为空的时候任务key值不会包含null
     */
    private fun scheduleTasks(next: Boolean, notScheduleTaskId: String?) {
        var schedule = next//调度任务

        // A pass ends once one job has been resumed or started, once the ready queue is full, or
        // once the processing queue has no more jobs. So each call launches at most one job.
        while (schedule && readyQueue.size < runningTaskCount && processingQueue.hasNext()) {
            val nextTask: ITaskJob<T>? = processingQueue.nextTask()
            if (nextTask != null) {
                // A job matching the excluded id is passed over without any queue change.
                if (nextTask.taskId != notScheduleTaskId) {
                    when (nextTask.taskState) {
                        3 -> {
                            pauseTaskInternal(nextTask.taskId)
                        }

                        5 -> {
                            unregisterTask(nextTask.taskId)
                        }

                        // A waiting job in state 1 is resumed rather than started.
                        1 -> {
                            resumeTask(nextTask.taskId)
                            schedule = false
                        }

                        7 -> {
                            finishTask(nextTask.taskId)
                            // A job found finished while waiting is moved to pending and then told
                            // error(), and the loop keeps looking for a job to run.
                            nextTask.error()
                        }

                        else -> {
                            startTask(nextTask.taskId)
                            schedule = false
                        }
                    }

                }

            }

        }
    }


    /**
     * With maxTaskCount 10 and 10 jobs registered, any further call is rejected, including a
     * repeat call for an id that is already registered.
     */
    override fun executeTask(taskJob: ITaskJob<T>) {
        // 超过任务最大个数，拒绝任务
        if (tasks.size >= maxTaskCount) {
            taskJob.rejectJob()
            return
        }
        val taskId = taskJob.taskId
        when {
            // Only states 4, 1, 2 and 6 are queued. Any other state just registers the job, so it
            // takes part in scheduling only after a later state callback.
            taskJob.taskState == 4 || taskJob.taskState == 1 || taskJob.taskState == 2 || taskJob.taskState == 6 -> {
                // A free slot leads to an immediate start. The job is added to the ready queue
                // only when its 2 or 4 callback arrives.
                if (readyQueue.size < runningTaskCount) {
                    if (!readyQueue.contains(taskJob)) {
                        registerTask(taskJob)
                        startTask(taskId)
                        PkLog.d("TaskManager", "进入就绪队列 ${readyQueue.size}")
                    }

                } else {

                    // When no slot is free, the job waits in the processing queue until
                    // scheduleTasks picks it.
                    if (!processingQueue.containsTask(taskJob)) {
                        registerTask(taskJob)
                        enqueueTask(taskId)
                        PkLog.d("TaskManager", "进入缓存队列 ")
                    }

                }
            }

            else -> {
                registerTask(taskJob)
            }

        }
    }


    // 任务暂停
    override fun pauseTask(taskId: String) {
        val job = findTask(taskId)
        job?.pause()
    }


    override fun resumeTask(taskId: String) {
        val job = findTask(taskId)
        job?.moveToResume()
    }

    override fun startTask(taskId: String) {
        val job = findTask(taskId)
        job?.start()
    }

    /**
     * 判断当前任务是否准备就绪可以执行
     */
    override fun taskIsResumed(tabJob: TaskJob<*>): Boolean {
        // This is true only while the job holds a ready-queue slot, meaning it has been activated
        // and has not been paused, finished or unregistered.
        return this.readyQueue.contains(tabJob)
    }
}
