package cn.belrafen.cinema.entity

/**
 * 短剧信息
 */
data class SeriesTitleEntity(
    val playlet_key: String? = "",//短剧ID
    val playlet_name: String? = "",//短剧名
    val playlet_desc: String? = "",//短剧简介
    val segment_list: List<String>? = null,//短剧片段
)
