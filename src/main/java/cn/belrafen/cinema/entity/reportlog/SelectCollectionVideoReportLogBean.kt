/*
 * Click report for choosing a video in the collection selector, component C0632.
 */
package cn.belrafen.cinema.entity.reportlog

import cn.belrafen.cinema.entity.reportlog.element.SelectCollectionVideoReportElement
import cn.belrafen.cinema.entity.reportlog.page.NarrateListPlayReportPage
import cn.belrafen.cinema.entity.reportlog.page.SelectCollectionReportPage

/**
 * The current page is the selector and the target is the narrate list page. Named arguments leave
 * role_id at its default.
 */
class SelectCollectionVideoReportLogBean(target_page: NarrateListPlayReportPage,
                                         page : SelectCollectionReportPage,
                                         component_element : SelectCollectionVideoReportElement) :
    CommonReportLogBean(target_page,"C0632", action_type = "CLICK",page=page,component_element=component_element)
