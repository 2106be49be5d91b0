/*
 * Generic click-log record where target page, page and element are typed Any, so any object shape
 * fits.
 */
package cn.belrafen.cinema.entity.price_vote

data class CommonLogBean(
    val target_page: Any,
    val component_id: String,
    val role_id: String,
    val action_type: String,  //CLICK
    val page: Any,
    val component_element: Any
)
