/*
 * Holds a movie_id with its download_status, both mutable strings that start null.
 */
package cn.belrafen.cinema.entity

/**
 * 查询劇、剧集单个下载信息
 */
class EpisodeDownloadInfoItemEntity {

    var movie_id: String? = null
    var download_status: String? = null
}
