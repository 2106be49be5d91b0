package cn.belrafen.cinema.entity

/**
 * 用户协议bean
 */
data class UserAgreeMentEntity(val name: String, val url: String) {
}
