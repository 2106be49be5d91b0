/*
 * Keeps a process-wide in-memory list of "not care" movie ids and forwards each change to
 * MovieStatusManager.
 */
package cn.belrafen.cinema.utils

object NotCareUtil {
    //不喜欢的影片Id集合
    var careList: MutableList<String> = ArrayList()

    /**
     * 添加不喜欢
     */
    fun addNotCare(movieId: String) {
        careList.add(movieId)
    }

    fun cancelNotCare(movieId: Int) {
        removeNotCare(movieId.toString())
        MovieStatusManager.deletetlike(movieId.toString()) { _->
        }
    }

    /**
     * 是否不喜欢
     */
    fun checkCareStatus(movieId: String): Boolean {
        for (value in careList) {
            if (value == movieId)
                return true
        }
        return false
    }

    /**
     * Removing one earlier entry before adding leaves a single copy when this is called repeatedly
     * for the same id.
     */
    fun notCare(movieId: Int) {
        cancelNotCare(movieId)
        addNotCare(movieId.toString())
        MovieStatusManager.addlike(movieId.toString(), "0")
    }


    fun removeNotCare(movieId: String) {
        careList.remove(movieId)
    }
}
