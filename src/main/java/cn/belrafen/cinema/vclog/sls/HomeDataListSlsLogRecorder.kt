/*
 * Lets a home list row supply its own log entry map, or return null so that the row is skipped.
 */
package cn.belrafen.cinema.vclog.sls

interface HomeDataListSlsLogRecorder {

    /**
     * 生成home page 的日志
     */
    fun generateHomeDataListSlsLogEntity(): Map<String, Any>?
}
