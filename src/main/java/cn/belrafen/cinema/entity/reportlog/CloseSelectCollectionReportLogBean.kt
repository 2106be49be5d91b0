/*
 * Click report for closing the collection selector, fixed to component C0012.
 */
package cn.belrafen.cinema.entity.reportlog

import cn.belrafen.cinema.entity.reportlog.element.CloseSelectCollectionReportElement
import cn.belrafen.cinema.entity.reportlog.page.NarrateListPlayReportPage
import cn.belrafen.cinema.entity.reportlog.page.SelectCollectionReportPage

/**
 * Later arguments are named so role_id keeps its mode-based default. The target is the narrate
 * list page and the current page is the selector.
 */
class CloseSelectCollectionReportLogBean(target_page: NarrateListPlayReportPage,
                                         page : SelectCollectionReportPage,
                                         component_element : CloseSelectCollectionReportElement) :
    CommonReportLogBean(target_page,"C0012", action_type = "CLICK",page=page,component_element=component_element)
