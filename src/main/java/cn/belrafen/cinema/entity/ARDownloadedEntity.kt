/*
 * Holds one finished download, a film or a series, behind the ArDeviceDownloadItem interface so a
 * list can read its name, picture, sizes, status and summary line. The status code is parsed from
 * time_remaining, and downloadStatusDesc turns that code into a label. The episode count is summed
 * over the seasons' series lists and cached in media_count.
 */
package cn.belrafen.cinema.entity

import java.io.Serializable

data class ARDownloadedEntity(val movie_horizontal_pic: String, val movie_id: String, val movie_name: String,
                              val movie_season_is_show: Int, val movie_show_type: String, val movie_type: Int,
                              val downloaded_length: Long? = 0, val total_length: Long? = 0,
                              val time_remaining: String? = "", val season_info_list: ArrayList<SeasonInfo>
) : Serializable, ArDeviceDownloadItem {

    // 电视剧的所有集数
    var media_count = 0

    override fun downloadStatus(): Int {
        try {
            // Null text gives 0, and text that is not an integer throws, which the catch turns
            // into 0 ("not started"); for example "3" gives 3, shown as downloading.
            return time_remaining?.toInt() ?: 0     // 在设备下载中,用通知下载的状态 表示 下载中的状态
        } catch (e: Exception) { }
        return 0
    }

    override fun downloadStatusDesc(): String {
        // Codes 0 to 5 get fixed labels; any other value, including a negative one, reads as
        // "download failed".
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
        // A nonzero cached count is returned at once, but a real total of 0 is recounted on every
        // call.
        if (media_count != 0) return media_count
        media_count = 0
        if (season_info_list.isNullOrEmpty()) return media_count
        for (seasonInfo in season_info_list) {
            // For example, two seasons with 10 and 12 series entries give 22.
            media_count += seasonInfo.series_info_list.size
        }
        return media_count
    }

    override fun getFileLength(): Long {
        return total_length ?: 0
    }

    override fun getMovieContent(): String {
        // For example, movie_type 2 with 22 episodes gives "电视剧/已缓存22集".
        return (if (isSeasonOrEpisode()) "电视剧" else "电影") +"/已缓存" + getEpisodeNum() + "集"
    }

    override fun getMovieName(): String {
        return movie_name
    }

    override fun getMoviePic(): String {
        return movie_horizontal_pic
    }

    override fun isSeasonOrEpisode(): Boolean {
        // Only movie_type 2 counts as a series; every other value is treated as a film.
        return movie_type == 2
    }

    override fun isSignEpisodeNum(): Boolean {
        return isSeasonOrEpisode()
    }

    override fun getMovieMediaSize(): String {
        return "电视剧"
    }

}
