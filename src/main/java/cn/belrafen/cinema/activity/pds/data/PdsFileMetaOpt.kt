package cn.belrafen.cinema.activity.pds.data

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
     * When true, the list shows cancelStr and cancelRes in place of title and iconRes.
     */
    var isCancelStatus: Boolean = false
    var cancelStr: String = ""
}
