/*
 * Every field defaults to null, so ChannelOwner() with no arguments builds an all-null instance.
 */
package cn.belrafen.cinema.entity

data class ChannelOwner(
    val user_id: String? = null,
    val user_gender: String? = null,
    val user_name: String? = null,
    val user_img: String? = null,
    val follow_count: Int? = null,
    val widget_url: String? = null,
)
