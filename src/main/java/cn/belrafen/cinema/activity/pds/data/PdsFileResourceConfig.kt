/*
 * Settings for one file operation; only isRefreshRoot and fromTyp can change after creation, and
 * fromTyp defaults to 0.
 */
package cn.belrafen.cinema.activity.pds.data

data class PdsFileResourceConfig(
    // 操作类型
    val optId: String?,
    val optTitle: String,
    val optName: String,
    // 展示的是否只看文件夹
    val isOnlyFolder: Boolean,
    // 是否刷新目录
    var isRefreshRoot: Boolean,
    var fromTyp: Int = 0
)
