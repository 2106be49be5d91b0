/*
 * Receives state transitions in a change step and an after-change step.
 */
package cn.belrafen.cinema.alipds.job

interface ITaskJobStateChangeListener {
    /**
     * 状态改变后
     */
    fun afterStateChanged(state: Int)

    fun stateChanged(state: Int)
}
