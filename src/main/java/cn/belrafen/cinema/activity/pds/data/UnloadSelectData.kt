package cn.belrafen.cinema.activity.pds.data

/**
 * 选择相关操作view对应的数据结构的bean
 */
data class UnloadSelectData(val id: String, val title: String? = null, var desc: String? = null, var isSelected: Boolean = false)
