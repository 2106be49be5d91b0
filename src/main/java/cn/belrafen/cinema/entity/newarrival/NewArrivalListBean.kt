/*
 * Models a list response with top-level status strings and a list of Content entries.
 */
package cn.belrafen.cinema.entity.newarrival

data class NewArrivalListBean(
    val content: List<Content>,
    val date: String,
    val error_code: String,
    val error_info: String,
    val international_code: String,
    val message: String,
    val timestamp: String
) {
    /**
     * Every field defaults to an empty string when not passed to the constructor.
     */
    data class Content(
        val status: String = "",
        val trailer_img: String = "",
        val trailer_introduction: String = "",
        val trailer_media_url: String = "",
        val trailer_name: String = ""
    )
}
