/*
 * Immutable column record with non-null id, name, image and description strings.
 */
package cn.belrafen.cinema.entity.specialfilm

data class Data(
    val column_desc: String,
    val column_id: String,
    val column_img: String,
    val column_name: String
)
