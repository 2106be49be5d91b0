/*
 * Pairs a drive id and file id with the file's download URL, each defaulting to empty.
 */
package cn.belrafen.cinema.entity.pukpds

data class PdsFileUrlEntity(
    val drive_id: String? = "",
    val file_id: String? = "",
    val download_url: String? = ""
)
