/*
 * Page report that adds a terminal code and a nullable resource URL to the page ID.
 */
package cn.belrafen.cinema.entity.personcenter.report

/**
 * 路由页面上报信息
 */
class RoutePage(page_id: String,
                terminal_code: String,
                resource_value_url: String?) : CommonPage(page_id) {
    val terminal_code = terminal_code
    val resource_value_url = resource_value_url
}
