/*
 * Holds running and paused task counts. equals and hashCode are written by hand over the same two
 * fields, so instances with equal counts compare equal.
 */
package cn.belrafen.cinema.activity.pds.data

/**
 * 暂停和播放同步类
 */
data class PauseAndPlayData(val runningCount: Int, val pauseCount: Int) {

    override fun equals(other: Any?): Boolean {
        if (other is PauseAndPlayData) {
            if (other.pauseCount == this.pauseCount && other.runningCount == this.runningCount) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = runningCount
        result = 31 * result + pauseCount
        return result
    }
}
