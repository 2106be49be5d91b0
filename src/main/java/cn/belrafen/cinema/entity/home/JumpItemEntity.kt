/*
 * Grid item that shows its title and icon address; jump() routes by terminalCode, passing
 * resourceValue along.
 */
package cn.belrafen.cinema.entity.home

import cn.belrafen.cinema.activity.login.protocal.IGridItem
import cn.belrafen.cinema.utils.CodeJumpUtils

data class JumpItemEntity(
    val menuTitle: String? = null, //标题
    val menuDefaultIcon: String? = null,//图片地址
    val resourceValue: String? = null, //资源id
    val terminalCode: String? = null,
) : IGridItem {
    override val title get() = menuTitle

    override val url get() = menuDefaultIcon

    fun jump() {
        terminalCode?.run {
            // Null or empty codes skip the jump.
            if (isNotEmpty()) {
                CodeJumpUtils.jumpActivity(terminalCode, resourceValue)
            }
        }

    }
}
