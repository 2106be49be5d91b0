package cn.belrafen.cinema.entity

/**
 * <pre>
 *     desc   : 视频模式实体类
 * </pre>
 */
data class ModeEntity(
    val mode: Int,
    val name: String,//模式名称
    val icon: Int,//显示icon
    var isSelected: Boolean //选中状态
)
