/*
 * Pairs one index content string with its selection state, stored as an Int.
 */
package cn.belrafen.cinema.entity.issuecomment

data class ItemContent(
    val item_content: String,   // 索引对应内容
    val item_select: Int        // 是否选中
)
