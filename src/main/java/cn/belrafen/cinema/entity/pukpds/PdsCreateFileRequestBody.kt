/*
 * Describes a file to create by drive, parent, name, type, size, content type and hash, with every
 * field defaulting to null.
 */
package cn.belrafen.cinema.entity.pukpds

data class PdsCreateFileRequestBody(
    val drive_id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val file_id: String? = null,
    val parent_file_id: String? = null,
    val size: Long? = null,
    val content_type: String? = null,
    val content_hash: String? = null,
)
