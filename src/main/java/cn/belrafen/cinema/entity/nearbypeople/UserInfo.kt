/*
 * Holds a user's profile fields. Each field is nullable, with a zero or empty default, and the
 * class is Serializable.
 */
package cn.belrafen.cinema.entity.nearbypeople

import java.io.Serializable

data class UserInfo(
    val gender: Int? = 0,
    val head_portrait: String? = "",
    val status: Int? = 0,
    val user_id: String? = "",
    val user_nickname: String? = "",
    val user_widget: String? = ""
) : Serializable
