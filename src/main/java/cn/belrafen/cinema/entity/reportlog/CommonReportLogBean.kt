/*
 * Base report log payload carrying a target page, component id, role, action type, current page
 * and element. Subclasses fix the id and the action.
 */
package cn.belrafen.cinema.entity.reportlog

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement
import cn.belrafen.cinema.entity.reportlog.page.CommonReportPage
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.pumpkin_log.ComponentIdType

/**
 * role_id sits before required parameters, so Kotlin callers must name every later argument to use
 * its default. That default is evaluated at each construction.
 */
open class CommonReportLogBean(val target_page: CommonReportPage,
                               @ComponentIdType val component_id: String,
                               // role defaults to the name of the current app mode
                               val role_id: String = when(ModeManager.getInstance().currentMode){
                                   /**
                                    * Example: currentMode 1, or any unlisted value, gives
                                    * standard.
                                    */
                                   0 ->"teenager"
                                   2 ->"lazy"
                                   3 ->"ai_mode"
                                   else ->"standard"
                               },
                               val action_type: String,
                               val page: CommonReportPage,
                               val component_element: CommonReportElement) {

    // Positional five-argument form that always takes the default role_id.
    constructor(targetPage: CommonReportPage, @ComponentIdType componentId: String, actionType: String,
                curPage: CommonReportPage, componentElement: CommonReportElement) :
            this(targetPage, componentId, action_type = actionType, page = curPage, component_element = componentElement)
}
