/*
 * Holds a list of type strings plus one reason; ReportReplyBody nests it as content.
 */
package cn.belrafen.cinema.entity.report

data class ReportContent(
    val type: List<String>,
    val reason: String
)
