/*
 * Describes one series with its episode counts and an optional list of episode rows.
 */
package cn.belrafen.cinema.entity

/**
 * isUpdateFinish reads null counts as 0 and needs a positive total, so 12 of 12 is finished but 0
 * of 0 is not.
 */
data class CoolDramaSeriesListEntity(
        val playlet_key: String? = "",
        val playlet_name: String? = "",
        val playlet_desc: String? = "",

        val playlet_total_number: Int? = 0,
        val playlet_update_number: Int? = 0,
        val playlet_episode_info: List<CoolDramaListEntity>? = null,

        ) {
        // 判断是不是已经更新完成
        fun isUpdateFinish() =
                (playlet_total_number ?: 0) > 0 && (playlet_update_number ?: 0) == (playlet_total_number
                        ?: 0)
}
