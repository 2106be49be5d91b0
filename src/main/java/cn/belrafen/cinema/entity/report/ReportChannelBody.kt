/*
 * Immutable value pairing an integer user id with string channel id and inform type.
 */
package cn.belrafen.cinema.entity.report

data class ReportChannelBody(
    val user_id: Int,
    val channel_id: String,
    val inform_type: String
)
