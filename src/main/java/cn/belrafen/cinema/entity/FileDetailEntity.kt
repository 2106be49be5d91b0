/*
 * Holds a file's size, creation time, owner, name and title; each is a nullable string that
 * defaults to empty.
 */
package cn.belrafen.cinema.entity

data class FileDetailEntity (
    val size: String? = "",
    val create_time: String? = "",
    val owner_user_id: String? = "",
    val user_name: String? = "",
    val name: String? = "",
    val user_img: String? = "",
    val title: String? = ""
)
