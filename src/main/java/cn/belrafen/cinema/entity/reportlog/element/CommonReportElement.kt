/*
 * Base type whose element id every subclass fixes or forwards.
 */
package cn.belrafen.cinema.entity.reportlog.element

open class CommonReportElement(
    val element_id : String
) {
}
