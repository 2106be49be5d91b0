/*
 * Holds task jobs in a LinkedList and skips any job already present by equals.
 */
package cn.belrafen.cinema.alipds.core

import cn.belrafen.cinema.alipds.job.ITaskJob
import java.util.LinkedList

class PdsQueue<T> constructor(strategy: Int) {

    private val tasks: LinkedList<ITaskJob<T>> = LinkedList()

    /**
     * 添加任务
     *
     * @param taskJob 任务
     */
    fun addTask(taskJob: ITaskJob<T>) {
        if(!tasks.contains(taskJob))
            // push inserts at the head and nextTask's poll also takes from the head, so the newest
            // job comes out first. For example, after adding A and then B, nextTask returns B.
            tasks.push(taskJob)
    }

    fun hasNext(): Boolean {//true => 队列有数据
        return !tasks.isEmpty()
    }

    fun nextTask(): ITaskJob<T>? {
        // Removes and returns the head job, or null when the queue is empty.
        return tasks.poll()
    }

    //移除任务
    fun removeTask(taskJob: ITaskJob<T>) {
        tasks.remove(taskJob)
    }

    fun containsTask(taskJob: ITaskJob<T>?): Boolean {
        return tasks.contains(taskJob)
    }
}
