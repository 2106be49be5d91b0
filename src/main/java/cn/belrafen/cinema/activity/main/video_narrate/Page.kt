package cn.belrafen.cinema.activity.main.video_narrate

/**
 * 通用的分页数据
 */
class Page<T>(
        val pageSize: Int,
        val totalSize: Int,
        val list: List<T>
)
