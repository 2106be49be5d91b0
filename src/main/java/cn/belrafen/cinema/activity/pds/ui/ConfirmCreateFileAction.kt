/*
 * Logs a confirmed file creation with the entered name and a parent that may be null.
 */
package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager

internal val ConfirmCreateFileAction: (String, String?) -> Unit = { name, _parent ->
    PdsOptLogManager.pdsConfirmCreateFile(name, _parent)
}
