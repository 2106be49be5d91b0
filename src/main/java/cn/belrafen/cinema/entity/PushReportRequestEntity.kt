/*
 * Request body with the manufacturer type and unique id; neither field is nullable.
 */
package cn.belrafen.cinema.entity

data class PushReportRequestEntity(
    val manufacturer_type: String,
    val manufacturer_unique_id: String
)
