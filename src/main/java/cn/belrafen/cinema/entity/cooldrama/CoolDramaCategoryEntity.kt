/*
 * Data class for one category, with every field defaulting to empty text.
 */
package cn.belrafen.cinema.entity.cooldrama

data class CoolDramaCategoryEntity(
    var category_desc: String = "",// 分类描述
    var category_key: String = "",// 分类key
    var category_name: String = "",// 分类名称
    var online_status: String = "",// 是否上线

)
