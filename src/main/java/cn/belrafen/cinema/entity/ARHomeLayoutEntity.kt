/*
 * Immutable holder for a layout's name, type, image string and default flag.
 */
package cn.belrafen.cinema.entity

data class ARHomeLayoutEntity(
    val default_status: Boolean,
    val layout_image: String,
    val layout_name: String,
    val layout_type: String
)
