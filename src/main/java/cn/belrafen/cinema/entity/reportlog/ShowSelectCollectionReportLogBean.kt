/*
 * Click report for showing the collection selector, component C0631.
 */
package cn.belrafen.cinema.entity.reportlog

import cn.belrafen.cinema.entity.reportlog.element.ShowSelectCollectionReportElement
import cn.belrafen.cinema.entity.reportlog.page.NarrateListPlayReportPage
import cn.belrafen.cinema.entity.reportlog.page.SelectCollectionReportPage

/**
 * Pages are the reverse of the close and select beans. Here the target is the selector page and
 * the current page is the narrate list.
 */
class ShowSelectCollectionReportLogBean(target_page: SelectCollectionReportPage,
                                        page : NarrateListPlayReportPage,
                                        component_element : ShowSelectCollectionReportElement) :
    CommonReportLogBean(target_page,"C0631", action_type = "CLICK",page=page,component_element=component_element)
