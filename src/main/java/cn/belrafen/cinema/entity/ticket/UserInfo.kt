/*
 * Carries a user's display profile; every field has a default, so a no-argument constructor call
 * works.
 */
package cn.belrafen.cinema.entity.ticket

data class UserInfo(
    /**
     * 用户昵称
     */
    val nick_name: String? = "",

    /**
     * 用户展示在自己账号的挂件
     */
    val user_widget: String? = "",

    /**
     * 头像,用户头像图片的地址
     */
    val head_portrait: String? = "",

    /**
     * 性别
     */
    val gender: Int? = 0,

    )
