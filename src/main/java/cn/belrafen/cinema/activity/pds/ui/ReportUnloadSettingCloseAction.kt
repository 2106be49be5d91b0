/*
 * Stateless no-argument action that logs a click on closing the unload setting.
 */
package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.pumpkin_log.pds.PdsUnloadLogManager

internal object ReportUnloadSettingCloseAction : Function0<Unit> {
    override fun invoke() {
        PdsUnloadLogManager.reportClickUnloadSettingClose()
    }
}
