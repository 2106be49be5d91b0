/*
 * Binds a record, runs periodic reporting, stops it, and saves progress.
 */
package cn.belrafen.cinema.activity.loverfriends.record

interface ILoverFriendsPlayRecord {
    fun setRecordBean(recordBean: LoverFriendsRecordBean)

    fun startReport()

    fun cancel()

    fun saveProgress(position: Long, duration: Long, playTime: Long)
}
