/*
 * Holds a mutable shared drive id plus constant task-count and strategy settings.
 */
package cn.belrafen.cinema.alipds.constant

object PdsConfig {
    var driverId: String? = null

    const val MAX_PDS_READY_TASK_COUNT = 100000
    const val MAX_PDS_RUNNING_TASK_COUNT = 3
    const val PDS_STRATEGY = 1
}
