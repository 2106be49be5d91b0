package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument instance has is_end false and empty strings.
 */
class CloudDiskMovieDetailAiAnalysisBean(
        /**
         * is_end : false
         * session_id : <session_id>
         * text : 这段视频是电影《阿凡达》里的一个画面。
         * type : sub
         */
        var is_end: Boolean = false,
        var session_id: String? = "",
        var text: String? = "",
        var type: String? = ""
) : Serializable
