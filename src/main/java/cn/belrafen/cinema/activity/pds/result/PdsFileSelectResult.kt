/*
 * Keeps the currently selected PDS files keyed by file id. A file whose id is already present is
 * not added a second time. After each add, remove or clear, the optional listener receives the new
 * count.
 */
package cn.belrafen.cinema.activity.pds.result

import androidx.annotation.MainThread
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction

/**
 * 选中结果，文件处理集合
 */
class PdsFileSelectResult {

    interface IPdsFileSelectChangedListener{
        fun selectChanged(count: Int)
    }

    var listener:IPdsFileSelectChangedListener? = null

    /**
     * Keys come from getFileId and may be null, so all files with a null id share one entry.
     */
    private val selectPdsFileMap = HashMap<String?, IPdsFileAction>()

    private fun notifyChanged() {
        listener?.selectChanged(selectPdsFileMap.size)
    }

    @MainThread
    fun addSelectPdsFile(pdsFileAction: IPdsFileAction) {
        // If the id is already present, nothing changes and the listener is not notified.
        if (!selectPdsFileMap.containsKey(pdsFileAction.getFileId())) {
            // 不包含键值，添加进去
            selectPdsFileMap[pdsFileAction.getFileId()] = pdsFileAction
            notifyChanged()
        }
    }

    fun clear(){
        selectPdsFileMap.clear()
        notifyChanged()
    }

    @MainThread
    fun getSelectCount(): Int{

        // 统计选中总数
        return selectPdsFileMap.size
    }

    /**
     * Returns a new list, so callers can change it without touching the selection.
     */
    fun getSelectList(): ArrayList<IPdsFileAction>{
        return ArrayList<IPdsFileAction>().apply {
            if (selectPdsFileMap.values.isNotEmpty()){
                addAll(selectPdsFileMap.values)
            }
        }
    }

    @MainThread
    fun isContainsElement(pdsFileAction: IPdsFileAction): Boolean{
        return selectPdsFileMap.containsKey(pdsFileAction.getFileId())
    }

    @MainThread
    fun iterator(): MutableIterator<IPdsFileAction> {
        // This iterator runs over the live map values, so removing through it changes the
        // selection without notifying the listener.
        return selectPdsFileMap.values.iterator()
    }

    @MainThread
    fun removePdsFile(pdsFileAction: IPdsFileAction){
        // The listener is notified even when no entry had this id.
        selectPdsFileMap.remove(pdsFileAction.getFileId())
        notifyChanged()
    }

}
