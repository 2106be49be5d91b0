/*
 * Describes a guide entry with a category name, template id and status strings, plus an optional
 * nested guidance record.
 */
package cn.belrafen.cinema.entity

data class HomeGuideEntity (
    val catg_name: String? = "",
    val guidance_info: GuidanceInfoEntity? = null,
    val tem_id: String? = "",
    val must_refresh_status: String? = "",
    val show_more_status: String? = ""
) {
    /**
     * The outer entity's guidance_info defaults to null, so callers must handle its absence.
     */
    data class GuidanceInfoEntity (
        val current_skin: String? = "",
        val guidance_icon: String? = "",
        val title: String? = "",
        val terminal_code: String? = "",
        val terminal_extend_value: String? = ""
    )
}
