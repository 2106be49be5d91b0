package cn.belrafen.base.util_lib

object ServerDateUtils {
    private var serverTimeOffset: Long = 0

    /** Now, on the server's clock as last measured by verifyServerTime. */
    fun getServerTime(): Long = System.currentTimeMillis() + serverTimeOffset

    /**
     * Stores server minus local time, so clock changes after this call shift getServerTime() too.
     * Example: server "1700000005000", local 1700000000000 gives offset 5000. Empty or non-numeric
     * input leaves the old offset.
     */
    fun verifyServerTime(serverTimestamp: String?) {
        if (serverTimestamp.isNullOrEmpty()) return
        try {
            val serverTimeStamp = serverTimestamp.toLong()
            serverTimeOffset = serverTimeStamp - System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
