/*
 * Wraps one page of file entries, and a null or empty next_marker means no further pages remain.
 */
package cn.belrafen.cinema.entity.pukpds

/**
 * 文件列表数据封装类
 */
data class PdsFileListEntity(
    /**
     * 分页数据：【标注（marker）】为空，无数据
     */
    val next_marker: String? = null,
    /**
     * 文件实体
     */
    var items: List<PdsFileEntity>? = null,
) {

    //判断列表是否加载完成的逻辑遵循接口的返回值
    fun isEnd(): Boolean {
        return next_marker.isNullOrEmpty()
    }

}
