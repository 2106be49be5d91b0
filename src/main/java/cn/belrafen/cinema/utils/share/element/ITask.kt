/*
 * One step of share content; doTask prepares the content and returns the task for chaining.
 */
package cn.belrafen.cinema.utils.share.element

interface ITask {
    fun doTask(): ITask
}
