/*
 * Callback contract reporting a task's new state together with its id.
 */
package cn.belrafen.cinema.alipds.job

interface ICommonTaskJobChangeListener {
    fun stateChanged(state: Int, taskId: String)
}
