/*
 * Receives mode changes from the file list view and does nothing with them.
 */
package cn.belrafen.cinema.activity.clouddisk

import cn.belrafen.cinema.activity.pds.ui.PdsFileListView

internal class ModeChangeListener() : PdsFileListView.PdsModeChangeListener {

    override fun modeChanged(mode: Int) {

    }

}
