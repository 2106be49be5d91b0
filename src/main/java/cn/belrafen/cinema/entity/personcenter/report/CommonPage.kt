/*
 * Open base for report pages that only carries the page ID given to its constructor.
 */
package cn.belrafen.cinema.entity.personcenter.report

open class CommonPage(page_id: String) {
    /**
     * 当前页面ID
     */
    val page_id = page_id
}
