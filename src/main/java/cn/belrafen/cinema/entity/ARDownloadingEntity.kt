/*
 * Holds one in-progress download behind the same ArDeviceDownloadItem interface. It has no season
 * list, so its episode count is always 0 and its summary line shows media_size instead of a count.
 * Its status is parsed from time_remaining the same way as for a finished download.
 */
package cn.belrafen.cinema.entity

data class ARDownloadingEntity(val movie_horizontal_pic: String, val movie_id: String, val movie_season_id: String,
                               val movie_series_id: String, val movie_name: String, val media_size: String,
                               val movie_type: Int, val downloaded_length: Long? = 0, val total_length: Long? = 0,
                               val time_remaining: String? = ""
) : ArDeviceDownloadItem {

    override fun downloadStatus(): Int {
        try {
            // Null or non-integer text gives 0 ("not started"); for example "4" gives 4, shown as
            // paused.
            return time_remaining?.toInt() ?: 0     // 在设备下载中,用通知下载的状态 表示 下载中的状态
        } catch (e: Exception) { }
        return 0
    }

    override fun downloadStatusDesc(): String {
        // Codes 0 to 5 get fixed labels; anything else reads as "download failed".
        return when (downloadStatus()) {
            0 -> "未开始"
            1 -> "等待中"
            2 -> "开始中"
            3 -> "下载中"
            4 -> "暂停"
            5 -> "下载成功"
            else -> "下载失败"
        }
    }

    override fun downloadedLength(): Long {
        return downloaded_length ?: 0
    }

    override fun getEpisodeNum(): Int {
        // Always 0, since this entity has no season list to count.
        return 0
    }

    override fun getFileLength(): Long {
        return total_length ?: 0
    }

    override fun getMovieContent(): String {
        // "电影/1.88GB"
        return (if (isSeasonOrEpisode()) "电视剧" else "电影") + "/" + getMovieMediaSize()
    }

    override fun getMovieMediaSize(): String {
        // The text is returned as stored, so its unit format is whatever the data supplied.
        return media_size
    }

    override fun getMovieName(): String {
        return movie_name
    }

    override fun getMoviePic(): String {
        return movie_horizontal_pic
    }

    override fun isSeasonOrEpisode(): Boolean {
        // Only movie_type 2 selects the series label in getMovieContent; other values read as
        // film.
        return movie_type == 2
    }

    override fun isSignEpisodeNum(): Boolean {
        return isSeasonOrEpisode()
    }

}
