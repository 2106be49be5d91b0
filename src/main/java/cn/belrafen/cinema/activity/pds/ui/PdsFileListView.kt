/*
 * Shows a list of cloud-drive files in a RecyclerView and tracks which of them are selected. A
 * PdsFileListAdapter supplies the rows. The selected files are held in pdsFileSelectResult, and
 * each file also carries its own selected flag, so every selection path updates both. In mode 16 a
 * click toggles the selection through selectItem and changeItemState; in other modes clicks are
 * passed to pdsFileActionListener. When selection changes, selectedChanged and stateChangedList
 * report it, and the affected rows are refreshed with the adapter's header count added to their
 * positions.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.adapter.PdsFileListAdapter
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.result.PdsFileSelectResult
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.utils.extension.containsBit

import com.belrafen.vcinemalibrary.utils.PkLog

open class PdsFileListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Result codes from changeItemState. selectItem reads ADD and REMOVE to mirror the change onto
     * a second row with the same file id.
     */
    private val TAG = "PdsFileListView"
    private val NONE = 0//无改变
    private val REMOVE = 1 //状态缩减
    private val ADD = 2//状态增加
    private val SAME = 3//状态相同
    private val OUT_MAX = 4 //超过最大值

    open val pdsFileAdapter: PdsFileListAdapter
    /**
     * Int.MAX_VALUE means there is no limit until setMaxSelectCount is called. Both
     * changeItemState and chooseAll check this value.
     */
    private var selectMaxCount = Int.MAX_VALUE  //最大可以选择的个数

    var pdsFileActionListener: PdsFileListActionListener? = null
    var modeChangeListener: PdsModeChangeListener? = null

    /**
     * Holds the selection. The selected flag on each file only matches it when every change goes
     * through the methods below.
     */
    val pdsFileSelectResult = PdsFileSelectResult()

    val data: List<IPdsFileAction>
        get() = this.pdsFileAdapter.getData()

    val selectResult: ArrayList<IPdsFileAction>
        get() = pdsFileSelectResult.getSelectList()

    /**
     * 只获取选中 文件的id  用，分割   如 1,2,3,4
     */
    fun getSelectFileId():String{
        // Joins the selected file ids in selection order with a comma after every id but the last.
        // For example, ids 1, 2 and 3 give "1,2,3", and an empty selection gives an empty string.
        val result = selectResult
        val buffer = StringBuffer();
         if(result.size > 0){
             for (index in 0 until  result!!.size){
                 val action = result!![index]

                 if(index == result!!.size - 1 ){
                     buffer.append(action.getFileId())
                 }else{
                     buffer.append(action.getFileId() + ",")
                 }

             }
         }

        return buffer.toString()
    }

    fun getFileById(id: String?): IPdsFileAction? {
        return this.pdsFileAdapter.getItemById(id)
    }

    //状态监听
    interface PdsFileListActionListener {
        fun selectedChanged(count: Int, pdsFileList: List<IPdsFileAction>)//选中变化
        fun clickSelect(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?)//点击选择
        fun clickAllArea(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?)//点击整个item
        fun clickImg(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?)//点击图片
        fun onLongClickAllArea(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?)//长安all_area
        // 点击 cl_file_show_all 时回调
        fun onLoadMoreClicked() {}

        // 点击 iv_search_feedback 时回调
        fun onFeedbackClicked() {}

        /**
         * 带来源标识的选中变化回调，isFromUser 表示是否由用户操作触发。
         *
         * 默认实现：转为不带来源标识的 selectedChanged。
         */
        fun selectedChanged(isFromUser: Boolean, count: Int, pdsFileList: List<IPdsFileAction>) {
            // Lets listeners that only implement the two-argument form still receive changes that
            // carry a source flag.
            selectedChanged(count, pdsFileList)
        }

        /**
         * 选中状态变化的文件列表回调，isFromUser 表示是否由用户操作触发。
         */
        fun stateChangedList(isFromUser: Boolean, pdsFileList: List<IPdsFileAction>) {}
    }

    interface PdsModeChangeListener {
        fun modeChanged(mode: Int)
    }

    /**
     * Sets up the layout manager, the adapter and its click handlers before the adapter is
     * attached. The view is usable as soon as it is constructed.
     */
    init {
        layoutManager = LinearLayoutManager(context)
        pdsFileAdapter = PdsFileListAdapter()
        pdsFileAdapter.setOnItemChildClickListener { adapter, view, position ->
            val pdsFileAction = pdsFileAdapter.getItem(position)
            //选择模式下点击即切换选中
            if (pdsFileAdapter.typeFlag.containsBit(16)) {
                // Collect folders cannot be selected. A null item still goes to selectItem, which
                // then skips the toggle but still calls clickSelect.
                if (pdsFileAction == null || !pdsFileAction.isCollectFolder()){
                    selectItem(position, true)
                }
            } else {
                // Outside selection mode the callback is chosen by which child view was clicked.
                // Clicks on any other child view are ignored.
                when (view.id) {
                    R.id.cl_file_container -> {
                        PkLog.d(TAG, "点击整个区域:" + pdsFileAction?.getPDSFileType() + "      id  :  " + pdsFileAction?.getFileId())
                        pdsFileActionListener?.clickAllArea(position, pdsFileAction?.getPDSFileType(), pdsFileAction?.getPDSFileCategory(), pdsFileAction)
                    }
                    R.id.iv_file -> {
                        PkLog.d(TAG, "点击图片")
                        pdsFileActionListener?.clickImg(position, pdsFileAction?.getPDSFileType(), pdsFileAction?.getPDSFileCategory(), pdsFileAction)
                    }
                    R.id.cl_file_show_all -> {
                        pdsFileActionListener?.onLoadMoreClicked()
                    }
                    R.id.iv_search_feedback -> {
                        pdsFileActionListener?.onFeedbackClicked()
                    }
                }
            }
        }

        pdsFileAdapter.setOnItemChildLongClickListener { adapter, view, position ->
            val pdsFileAction = pdsFileAdapter.getItem(position)
            when (view.id) {
                R.id.cl_file_container -> {
                    PkLog.d(TAG, "区域长按")
                    pdsFileActionListener?.onLongClickAllArea(position, pdsFileAction?.getPDSFileType(), pdsFileAction?.getPDSFileCategory(), pdsFileAction)
                }
                else -> {

                }
            }
            // Returning true marks every long click as handled, including those on views with no
            // branch.
            true
        }

        adapter = pdsFileAdapter
        pdsFileAdapter.bindToRecyclerView(this)
        // With no item animator, the many notifyItemChanged calls redraw rows in place without
        // animation.
        itemAnimator = null
    }


    //选择 或者 取消选择
    fun selectItem(position: Int , isFromUser: Boolean = false) {
        var pdsFileAction = pdsFileAdapter.getItem(position)
        var status = NONE
        //共享项向后查找同 id 的条目，否则向前查找

        var dd = ArrayList<IPdsFileAction>()

        if (pdsFileAction != null) {
            var upPosition: Int //连带更新的同 id 条目
            var currentPosition: Int//切换选中状态的条目
            if (pdsFileAction.isFromShare()) {
                val data = pdsFileAdapter.getData()
                var updateUi =  -1

                for (i in position + 1 until data.size) {
                    val elementAt = pdsFileAdapter.getItem(i)
                    if (elementAt?.getFileId() == pdsFileAction.getFileId()) {
                        updateUi = i
                        break
                    }
                }
                 upPosition = position
                currentPosition = updateUi
                // updateUi is either -1 or at least position + 1, so this catches only the case
                // where no duplicate was found. The toggled row and the mirrored row are then both
                // position.
                if(currentPosition <= 0){
                    // 如果后面没有改item，那么目前的这个item就是要点击的再赋值为选中的
                    currentPosition = position
                }
            } else {
                currentPosition = position
                var updateUi =  -1

                for (i in position -1  downTo 0) {
                    val elementAt = pdsFileAdapter.getItem(i)
                    if (elementAt?.getFileId() == pdsFileAction.getFileId()) {
                        updateUi = i
                        break
                    }
                }

                upPosition = updateUi

            }

            // From here pdsFileAction may be a different row than the one clicked, and clickSelect
            // below receives this item.
            pdsFileAction =  pdsFileAdapter.getItem(currentPosition)
            if(pdsFileAction != null) {
                dd.add(pdsFileAction)
                val state = pdsFileAction.getPDSFileIsSelected()
                // If the limit is reached, selecting returns OUT_MAX and nothing changes. The
                // mirrored row then falls into the else branch and keeps its own state.
                status = changeItemState(pdsFileAction, !state)

                //刷新当前选择项
                if (currentPosition >= 0 && (currentPosition < pdsFileAdapter.itemCount)) {
                    // Adapter positions include header rows, so the data index is shifted by
                    // headerLayoutCount.
                    pdsFileAdapter.notifyItemChanged(currentPosition + pdsFileAdapter.headerLayoutCount)
                }

                //刷新连带的选择
                if (upPosition >= 0 && (upPosition < pdsFileAdapter.itemCount)) {
                    val propPdsFileAction = pdsFileAdapter.getItem(upPosition)
                    if (propPdsFileAction != null) {
                        // The mirrored row only has its flag set. It is not added to or removed
                        // from pdsFileSelectResult, so the selection holds the file once.
                        propPdsFileAction.setPDSFileIsSelected(when (status) {
                            ADD -> {
                                true
                            }
                            REMOVE -> {
                                false
                            }
                            else -> {
                                propPdsFileAction.getPDSFileIsSelected()
                            }
                        })
                    }
                    pdsFileAdapter.notifyItemChanged(upPosition + pdsFileAdapter.headerLayoutCount)
                }

                // Listeners are notified even when the status was OUT_MAX or SAME.
                pdsFileActionListener?.selectedChanged(isFromUser,pdsFileSelectResult.getSelectCount(), pdsFileSelectResult.getSelectList())
                pdsFileActionListener?.stateChangedList(isFromUser, dd)
            }

        }
        pdsFileActionListener?.clickSelect(position, pdsFileAction?.getPDSFileType(), pdsFileAction?.getPDSFileCategory(), pdsFileAction)
    }

    fun setData(pdsFileAction: List<IPdsFileAction>?, isRoot: Boolean) {
        // For null or empty input the rows are cleared and an empty view is shown. Its text is
        // filled in only at the root level.
        if (pdsFileAction.isNullOrEmpty()) {
            pdsFileAdapter.data.clear()
            pdsFileAdapter.notifyDataSetChanged()
            val emptyView = LayoutInflater.from(context).inflate(R.layout.view_file_empty, null)
            val textView = emptyView.findViewById<TextView>(R.id.tv_file_empty_view)
            if (isRoot) {
                textView.text = "云盘内空空如也"
            } else {
                textView.text = ""
            }
            pdsFileAdapter.setEmptyView(emptyView)
        } else {
            pdsFileAdapter.setNewData(pdsFileAction)
        }
    }

    //设置数据，重新判定选中情况
    fun setDataExternSelected(PdsFileAction: List<IPdsFileAction>?, isRoot: Boolean) {
        //重新判定外部Pds的选中情况
        PdsFileAction?.run {
            // Rebuilds each flag from pdsFileSelectResult before display. Items not in the
            // selection stay unselected.
            for (i in this) {
                if (pdsFileSelectResult.isContainsElement(i)) {
                    i.setPDSFileIsSelected(true)
                } else {
                    changeItemState(i, false)
                }
            }
        }

        setData(PdsFileAction, isRoot)
    }


    /**
     * Appends the new items after the current last row. A null list does nothing.
     */
    fun addData(result: List<IPdsFileAction>?) {
        result?.run {
            val currentSize = pdsFileAdapter.data.size
            pdsFileAdapter.addData(currentSize, this.toMutableList())
            pdsFileAdapter.notifyItemRangeChanged(currentSize, this.size)
        }
    }

    //重置模式
    var mode: Int
        get() = pdsFileAdapter.typeFlag
        set(mode) {
        // Only 1 and 16 are accepted; any other value is ignored. A mode switch first clears the
        // selection and unflags its items, then notifies the listener and rebinds every row.
        when (mode) {
            1, 16 -> {
                clearSelectList()
                pdsFileAdapter.typeFlag = mode
                modeChangeListener?.modeChanged(mode)
                pdsFileAdapter.notifyDataSetChanged()
            }
        }
    }

    fun setMaxSelectCount(maxCount: Int) {
        selectMaxCount = maxCount
    }

    /**
     * Only empties the selection result. Unlike clearSelectList, it leaves the items' flags as
     * they were.
     */
    fun clearChooseAll() {
        pdsFileSelectResult.clear()
    }

    fun addToSelectedList(pdsFile: IPdsFileAction?) {
        if (pdsFile == null) {
            return
        }
        pdsFileSelectResult.addSelectPdsFile(pdsFile)
    }

    /**
     * Checks the limit before the current state. A request to select returns OUT_MAX at the limit
     * even when the item is already selected. Otherwise xor detects a real change: an item that is
     * selected with target false gives REMOVE; an unselected item with target false gives SAME.
     */
    fun changeItemState(pdsFile: IPdsFileAction?, targetState: Boolean): Int {
        if (pdsFile == null) return NONE;
        if (targetState && selectMaxCount <= pdsFileSelectResult.getSelectCount()) {
            return OUT_MAX
        }

        if (pdsFile.getPDSFileIsSelected() xor targetState) {
            pdsFile.setPDSFileIsSelected(targetState)
            return if (targetState) {
                //需要添加到list中
                addToSelectedList(pdsFile)
                ADD
            } else {
                //需要从list中移除
                removeToSelected(pdsFile)
                REMOVE
            }
        }
        return SAME

    }

    fun removeToSelected(pdsFile: IPdsFileAction?) {
        if (pdsFile == null) {
            return
        }
        pdsFileSelectResult.removePdsFile(pdsFile)
    }



    //获取当前是否全选中
    fun isAllSelected(): Boolean {
        //只统计普通条目，首项为收藏文件夹时不计入
        return (data.filter { it.itemType == 0 }.distinct().let {
            if (it.isNotEmpty() && it[0].isCollectFolder()) {
                it.size - 1
            } else {
                it.size
            }
        } == pdsFileSelectResult.getSelectCount())
    }

    //全选或全不选
    fun chooseAll() {
        var dd = data.filter { it.itemType == 0 }
        if (dd.isNullOrEmpty()) return
        if(isAllSelected()){
            pdsFileSelectResult.clear()
            //全都不选
            for (index in  dd){
                // Collect folders are skipped here too, matching isAllSelected.
                if(!index.isCollectFolder()) index.setPDSFileIsSelected(false)
            }
            PdsOptLogManager.pdsSelectOrNotBnClick(false)
        }else{
            //全都选
            for (index in  dd){
                // Already selected items are kept, and new ones are added only while under the
                // limit. Example: with a limit of 3 and 5 unselected files, the first 3 in list
                // order are selected.
                if(!index.isCollectFolder() && (pdsFileSelectResult.isContainsElement(index) || pdsFileSelectResult.getSelectCount() < selectMaxCount)){
                    index.setPDSFileIsSelected(true)
                    pdsFileSelectResult.addSelectPdsFile(index)
                }
            }
            PdsOptLogManager.pdsSelectOrNotBnClick(true)

        }

        pdsFileActionListener?.selectedChanged(true,pdsFileSelectResult.getSelectCount(), pdsFileSelectResult.getSelectList())
        // Every row is passed as changed here, not only the rows whose state flipped.
        pdsFileActionListener?.stateChangedList(true, data)

        //refresh
        adapter?.notifyItemRangeChanged(pdsFileAdapter.headerLayoutCount, pdsFileAdapter.data.size + pdsFileAdapter.headerLayoutCount)
    }

    fun notifySelectedChanged() {
        pdsFileActionListener?.selectedChanged(true,pdsFileSelectResult.getSelectCount(), pdsFileSelectResult.getSelectList())
    }

    fun clearData() {
        pdsFileSelectResult.clear()
        // Resets both the selection and the rows. The emptied list is given to the adapter rather
        // than the empty view that setData shows.
        pdsFileAdapter.setNewData(ArrayList())
        pdsFileAdapter.notifyDataSetChanged()
    }

    fun clearSelectList() {
        // Unflags each selected item before clearing the result, so rows rebound later show as
        // unselected.
        pdsFileSelectResult.getSelectList()?.let { data ->
            for (i in data) {
                i.setPDSFileIsSelected(false)
            }
        }
        pdsFileSelectResult.clear()
    }

    fun copyStatusList(pdsList: List<IPdsFileAction>?) {
        // Syncs states with another list by file id and then rebinds all rows.
        data.copyStatusListWidthAction(pdsList)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Maps each id in pdsList to its selected flag; a later duplicate id overwrites an earlier
     * one. The flags are then applied to this list through changeItemState, so the selection
     * result and the limit apply.
     */
    private  fun List<IPdsFileAction>?.copyStatusList(pdsList: List<IPdsFileAction>?) {
        if (this == null) return
        if (pdsList == null) return
        val changeMap = HashMap<String, Boolean>()
        for (pds in pdsList) {
            if (pds.getFileId() != null) {
                changeMap[pds.getFileId()!!] = pds.getPDSFileIsSelected()
            }
        }

        for (pds in this) {
            if (pds.getFileId() != null) {
                val state = changeMap[pds.getFileId()]
                if (state != null) {
                    changeItemState(pds, state)
                }
            }
        }
    }


    //按两个列表的长度决定同步方向，同步同 id 条目的选中状态
    private  fun List<IPdsFileAction>?.copyStatusListWidthAction(pdsList: List<IPdsFileAction>?) {
        if (this == null) return
        if (pdsList == null) return

        val size = pdsList.size
        val ownSize = this.size;
        val changeMap = HashMap<String, Boolean>()
        if(size <= ownSize) {
            // 通过改变后的值，刷新原始值
            for (pds in pdsList) {
                if (pds.getFileId() != null) {
                    changeMap[pds.getFileId()!!] = pds.getPDSFileIsSelected()
                }
            }
            for (pds in this) {
                if (pds.getFileId() != null) {
                    val state = changeMap[pds.getFileId()]
                    if(state != null){
                        if(pds.getPDSFileIsSelected() != state){
                            // Only items whose flag differs are changed, which avoids an OUT_MAX
                            // result for items that are already selected.
                            changeItemState(pds, state)
                        }
                    }

                }
            }

        }else{
            // 通过原始值刷新改变后的值
            val changeMap = HashMap<String, Pair<Boolean,Int>>()
            val thisIterator = this.withIndex()
            for (origin in thisIterator) {
                if (origin.value.getFileId() != null) {
                    changeMap[origin.value.getFileId()!!] = Pair(origin.value.getPDSFileIsSelected(),origin.index)
                }
            }

            for (pds in pdsList) {
                if (pds.getFileId() != null) {
                    val pair = changeMap[pds.getFileId()]
                    if(pair != null){
                        if(pair.first != pds.getPDSFileIsSelected()){
                            // Items in pdsList are changed through changeItemState, so they are
                            // added to or removed from pdsFileSelectResult as well.
                            changeItemState(pds, pair.first)
                        }
                    }
                }
            }

        }

    }


}
