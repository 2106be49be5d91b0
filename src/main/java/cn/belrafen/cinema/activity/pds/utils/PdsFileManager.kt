/*
 * Keeps the select-all flag as a bit in an integer state and drives the file list view from it.
 * Appended items are marked selected while select-all is on. On replaced data, each item flagged
 * selected is added to the view's selected list, and then the view is told of the change.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.ui.PdsFileListView
import cn.belrafen.cinema.utils.extension.addBit
import cn.belrafen.cinema.utils.extension.containsBit
import cn.belrafen.cinema.utils.extension.removeBit

class PdsFileManager(private val pdsFileListView: PdsFileListView) : IPdsFileManager {
    /**
     * Bit flags; only CHOOSE_ALL_BIT is used.
     */
    private var mState = 0

    private fun recover(fileList: List<IPdsFileAction>?) {
        if (fileList == null) return
        if (isChooseAll()) {
            setSelectedStatus(fileList, true)
        }
    }

    private fun setSelectedStatus(fileList: List<IPdsFileAction>, isSelected: Boolean) {
        fileList.forEach {
            pdsFileListView.changeItemState(it, true)
        }
    }

    override fun addData(fileList: List<IPdsFileAction>?) {
        fileList?.let {
            recover(it)
        }
        pdsFileListView.addData(fileList)
    }

    override fun cancelChooseAllStatus(needCheckAll: Boolean) {
        // With the check on, the flag is cleared only when the view reports all items selected.
        if (needCheckAll && !pdsFileListView.isAllSelected()) return
        mState = mState.removeBit(CHOOSE_ALL_BIT)
    }

    override fun changeChooseAllStatus(isChooseAll: Boolean) {
        mState = if (isChooseAll)
            mState.addBit(CHOOSE_ALL_BIT) else
            mState.removeBit(CHOOSE_ALL_BIT)
        pdsFileListView.chooseAll()
    }

    override fun isChooseAll(): Boolean = mState.containsBit(CHOOSE_ALL_BIT)

    override fun newData(fileList: List<IPdsFileAction>?) {
        pdsFileListView.setDataExternSelected(fileList, false)
        pdsFileListView.clearChooseAll()
        // Only items whose selected flag is exactly true are added; null counts as not selected.
        pdsFileListView.data.forEach {
            if (it.getPDSFileIsSelected() == true) {
                pdsFileListView.addToSelectedList(it)
            }
        }
        pdsFileListView.notifySelectedChanged()
    }

    companion object {
        private const val CHOOSE_ALL_BIT = 0x0001
    }

}
