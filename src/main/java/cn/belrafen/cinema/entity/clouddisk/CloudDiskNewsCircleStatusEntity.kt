/*
 * Wraps the single boolean content value of a news-circle status.
 */
package cn.belrafen.cinema.entity.clouddisk

data class CloudDiskNewsCircleStatusEntity(
    val content: Boolean
)
