package cn.belrafen.cinema.entity.helper

/**
 * 更新求片状态的bean
 */
data class RequestUpdateEntity(
    val id: String = "",
    val sort: String,
    val status: String
)
