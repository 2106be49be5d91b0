/*
 * Defines the operation id strings and the option model that the options list adapter binds. When
 * isCancelStatus is set, the adapter swaps in the cancel fields for the title and icon. isValid
 * and canSelect drive the enabled and selected states.
 */
package cn.belrafen.cinema.activity.pds.data

const val PDS_OPT_UP = "up" // 上传
const val PDS_OPT_DOWNLOAD = "download" // 下载

const val PDS_OPT_COLLECT = "collect" // 收藏
const val PDS_OPT_SHARE = "share" // 分享
const val PDS_OPT_DEL = "del" // 删除
const val PDS_OPT_MOVE = "move" // 移动
const val PDS_OPT_RENAME = "rename" // 重命名
const val PDS_OPT_LOCK = "lock" // 锁定文件
const val PDS_OPT_UNLOADING = "unloading" // 卸载盘
const val PDS_OPT_MAKE_HOT = "make_hot" // 转为热盘

data class PdsFileMetaOpt(
    val optId: String,
    var title: String,
    val iconRes: Int,
    var unSelectColor: Int,
    var selectColor: Int,
    var invalidColor: Int,
    var isValid: Boolean,
    var isSelected: Boolean,
    var canSelect: Boolean
) {
    // 是否是取消显示样式 下列属性 仅用在取消样式时
    var cancelRes: Int = 0
    /**
     * When true, the adapter shows cancelStr and cancelRes instead of title and iconRes.
     */
    var isCancelStatus: Boolean = false
    var cancelStr: String = ""
}
