package cn.belrafen.cinema.entity.search

/**
 *模糊搜索实体类
 */
data class SearchDriveFiltrateEntity(
    val data : List<SearchDriveFiltrateItemEntity>? = null,
    val total: Int? = 0,
    val next_page : Boolean? = false
)
