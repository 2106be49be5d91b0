/*
 * Groups a log event's ids with a ComponentShowElement; all six fields are required, and both page
 * fields take Any type.
 */
package cn.belrafen.cinema.entity.price_vote

data class PriceLogBean (
    val target_page: Any,
    val component_id: String,
    val role_id: String,
    val action_type: String,
    val page: Any,
    val component_element: ComponentShowElement)
