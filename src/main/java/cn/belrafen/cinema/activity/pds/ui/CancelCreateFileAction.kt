/*
 * Logs that the user cancelled creating a file, via PdsOptLogManager.
 */
package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager

internal val CancelCreateFileAction: () -> Unit = { PdsOptLogManager.pdsCancelCreateFile() }
