/*
 * Models a page of short-drama listings; every field has a default, so the class can be built with
 * no arguments.
 */
package cn.belrafen.cinema.entity.cooldrama

data class HomeCoolDramaEntity(
    var data: List<Data> = listOf(),
    var next_page: Boolean = false,// 是否有下一页
    var total: Int = 0,// 总数

) {
    /**
     * One entry in data; the episode total is kept as a String, not an Int.
     */
    data class Data(
        var finish_status: Boolean = false,// 是否完结
        var playlet_desc: String = "",// 短剧描述
        var playlet_key: String = "",// 短剧key
        var playlet_name: String = "",// 短剧名称
        var playlet_vertical_img: String = "",// 竖图
        var playlet_category: String = "",// 短剧分类
        var playlet_number_str: String = ""// 剧集总集数
    )
}
