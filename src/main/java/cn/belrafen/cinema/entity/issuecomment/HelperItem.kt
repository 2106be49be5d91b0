/*
 * Groups one index entry's key, title and type with its ordered ItemContent list.
 */
package cn.belrafen.cinema.entity.issuecomment

data class HelperItem(
    val item_content_list: List<ItemContent>,   //索引内容集合
    val item_key: String,                       //索引对应id
    val item_title: String,                     //索引title
    val item_type: String                       //索引内容类型
)
