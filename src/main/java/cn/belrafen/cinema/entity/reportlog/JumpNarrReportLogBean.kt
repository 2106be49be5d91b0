/*
 * Click report with component id C0627, for the narrate jump element.
 */
package cn.belrafen.cinema.entity.reportlog

import cn.belrafen.cinema.entity.reportlog.element.JumpNarrReportElement
import cn.belrafen.cinema.entity.reportlog.page.NarrateListPlayReportPage

/**
 * Target and current page are both the narrate list play page.
 */
class JumpNarrReportLogBean(target_page: NarrateListPlayReportPage,
                            page : NarrateListPlayReportPage,
                            component_element : JumpNarrReportElement) :
    CommonReportLogBean(target_page,"C0627", action_type = "CLICK",page=page,component_element=component_element)
