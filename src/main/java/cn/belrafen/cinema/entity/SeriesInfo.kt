/*
 * Holds one series entry as serializable data and serves it to download lists through
 * ArDeviceDownloadItem. The status code is parsed from the time_remaining text, downloadStatusDesc
 * turns that code into a label, and null lengths read as zero.
 */
package cn.belrafen.cinema.entity

import java.io.Serializable

/**
 * @Description :电视剧 季 信息
 */

data class SeriesInfo(val movie_horizontal_pic : String,
                      val movie_name : String,
                      val series_movie_id : String,
                      val series_sort_number : Int,
                      val series_media_size : String,
                      val downloaded_length : Long? = 0,
                      val total_length : Long? = 0,
                      val time_remaining : String? = ""
) : Serializable,ArDeviceDownloadItem {
    /**
     * 下载状态 0.未开始 1.等待中 2.开始中 3.下载中(正在下载) 4.暂停 5.下载成功 其他.下载失败
     */
    override fun downloadStatus(): Int {
        return try {
            // A null time_remaining counts as "0"; for example, "4" gives status 4.
            Integer.parseInt(time_remaining ?:"0")
        }catch (e:Exception){
            // Text that is not an integer, such as "", gives 0 (not started) instead of throwing.
            0
        }
    }

    override fun downloadStatusDesc(): String {
        // Codes outside 0 to 5, negatives included, get the failure label.
        return when(downloadStatus()) {
            0 -> "未开始"
            1 -> "等待中"
            2 -> "开始中"
            3 -> "下载中"
            4-> "暂停"
            5-> "下载成功"
            else -> "下载失败"
        }
    }
    override fun downloadedLength(): Long {
        return downloaded_length ?: 0
    }

    override fun getFileLength(): Long {
        return total_length ?: 0
    }

    override fun getMovieContent(): String {
        // Always takes the TV series branch because isSeasonOrEpisode returns true; for size
        // "1.2G" the result is "电视剧/1.2G".
        return (if (isSeasonOrEpisode()) "电视剧" else "电影") + "/" + getMovieMediaSize()
    }

    override fun getEpisodeNum(): Int {
        return 0
    }

    override fun getMoviePic(): String {
        return movie_horizontal_pic
    }

    override fun getMovieName(): String {
        return movie_name
    }

    override fun getMovieMediaSize(): String {
        return series_media_size
    }

    override fun isSeasonOrEpisode(): Boolean {
        return true;
    }

    override fun isSignEpisodeNum(): Boolean {
        return false
    }

}
