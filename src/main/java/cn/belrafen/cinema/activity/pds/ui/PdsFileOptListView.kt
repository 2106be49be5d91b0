/*
 * Builds a five-column grid of nine file-action buttons (download, move, share, delete, rename,
 * make_hot, collect, lock, unloading) and keeps at most one of them recorded as the selected item.
 * Each action is a mutable PdsFileMetaOpt held in pdsActionList, and actionMap keys the same
 * instances by optId. The public setters change those instances through actionMap without
 * refreshing the view, so callers must follow them with notifyRefreshUi or notifyRefreshByOpt. A
 * click toggles selection, reports the action to optClickListener, then flips the previously
 * recorded item and records the new one.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.adapter.PdsFileOptListAdapter
import cn.belrafen.cinema.activity.pds.data.PdsFileMetaOpt
import cn.belrafen.cinema.utils.res.ResDecoder

/**
 * 操作栏，九种状态可选，自行打开关闭
 */
class PdsFileOptListView : RecyclerView {
    /**
     * Colors are #AARRGGBB. Property initializers run in declaration order, so these must come
     * before pdsActionList, which reads them.
     */
    private val unselectColor = Color.parseColor("#ffffffff")
    private val selectColor = Color.parseColor("#fff42c2c")
    /**
     * Alpha 0x4d makes this a semi-transparent white.
     */
    private val invalidColor = Color.parseColor("#4dffffff")

    /**
     * With five columns, these nine entries lay out as a row of 5 and a row of 4. Every optId is
     * distinct, which actionMap relies on.
     */
    private val pdsActionList = arrayListOf(
        PdsFileMetaOpt(
            "download",
            "下载",
            R.drawable.select_btn_file_download,
            unselectColor,
            selectColor,
            invalidColor,
            true,
            false,
            false
        ),
        PdsFileMetaOpt(
            "move",
            "移动",
            R.drawable.select_btn_file_movie,
            unselectColor,
            selectColor,
            invalidColor,
            true,
            false,
            true
        ),
        PdsFileMetaOpt(
            "share",
            "分享",
            R.drawable.select_btn_file_share,
            unselectColor,
            selectColor,
            invalidColor,
            true,
            false,
            true
        ),
        PdsFileMetaOpt(
            "del",
            "删除",
            R.drawable.select_btn_file_delete,
            unselectColor,
            selectColor,
            invalidColor,
            true,
            false,
            true
        ),
        PdsFileMetaOpt(
            "rename",
            "重命名",
            R.drawable.select_btn_file_rename,
            unselectColor,
            selectColor,
            invalidColor,
            true,
            false,
            true
        ),
        PdsFileMetaOpt(
            "make_hot",
            "内容加热",
            R.drawable.select_btn_file_make_hot,
            unselectColor,
            selectColor,
            invalidColor,
            true,
            false,
            true
        ),
        PdsFileMetaOpt(
            "collect",
            "收藏",
            R.drawable.select_btn_file_collect,
            unselectColor,
            selectColor,
            invalidColor,
            true,
            false,
            true
        ).also {
            // isCancelStatus starts false. cancelStr and cancelRes hold the other title and icon
            // that go with the cancel state, which setActionCancelStatus toggles.
            it.isCancelStatus = false
            it.cancelStr = "取消收藏"
            it.cancelRes = R.drawable.select_btn_file_collect_cancel
        },
        PdsFileMetaOpt(
            "lock",
            "隐藏",
            R.drawable.select_btn_file_hide,
            unselectColor,
            selectColor,
            invalidColor,
            true,
            false,
            true
        ).also {
            it.isCancelStatus = false
            it.cancelStr = "公开"
            it.cancelRes = R.drawable.select_btn_file_show
        },
        PdsFileMetaOpt(
            "unloading",
            ResDecoder.getStringRes(R.string.bn_txt_unload),
            R.drawable.select_btn_file_upload,
            unselectColor,
            selectColor,
            invalidColor,
            true,
            false,
            false
        )
    )

    /**
     * Created with the action list at initialization, before any constructor body sets it as the
     * RecyclerView adapter.
     */
    private val pdsFileListAdapter =
        PdsFileOptListAdapter().also {
            it.setNewData(pdsActionList)
        }

    /**
     * Holds the same instances as pdsActionList, so a change made through getActionItem shows up
     * in the adapter's rows. A repeated optId would keep only the last entry.
     */
    private val actionMap = kotlin.run {
        val result = hashMapOf<String,PdsFileMetaOpt>()
        pdsActionList.forEach {
            result[it.optId] = it
        }
        result
    }

    /**
     * All three constructors set up the same grid, adapter and click handler.
     */
    constructor(context: Context) : super(context) {
        layoutManager = GridLayoutManager(getContext(),5)
        adapter = pdsFileListAdapter
        pdsFileListAdapter.setOnItemChildClickListener { adapter, view, position ->
            pdsFileListAdapter.getItem(position)?.also {
                // Invalid or unselectable items are never toggled.
                if (it.isValid && it.canSelect) {
                    it.isSelected = !it.isSelected
                }
                // The listener runs after the toggle but before the old item is flipped. Clicking
                // B while A is recorded gives the listener B.isSelected == true while A still
                // reads true.
                if (it.isValid){
                    optClickListener?.click(
                        it.optId,
                        it
                    )
                }
                // Flips the previous record instead of clearing it. Clicking the recorded item A
                // again toggles A from true to false, then flips it back to true, so A stays
                // selected. The listener saw false.
                if(it.isValid && it.canSelect) {
                    beforeSelected?.also { scope->
                        scope.isSelected = !scope.isSelected
                    }
                    beforeSelected = it
                }
                // Runs for every click, including on invalid items.
                notifyRefreshUi()
            }
        }
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = GridLayoutManager(getContext(),5)
        adapter = pdsFileListAdapter
        pdsFileListAdapter.setOnItemChildClickListener { adapter, view, position ->
            pdsFileListAdapter.getItem(position)?.also {
                if (it.isValid && it.canSelect) {
                    it.isSelected = !it.isSelected
                }
                if (it.isValid){
                    optClickListener?.click(
                        it.optId,
                        it
                    )
                }
                if(it.isValid && it.canSelect) {
                    beforeSelected?.also { scope->
                        scope.isSelected = !scope.isSelected
                    }
                    beforeSelected = it
                }
                notifyRefreshUi()
            }
        }
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutManager = GridLayoutManager(getContext(),5)
        adapter = pdsFileListAdapter
        pdsFileListAdapter.setOnItemChildClickListener { adapter, view, position ->
            pdsFileListAdapter.getItem(position)?.also {
                if (it.isValid && it.canSelect) {
                    it.isSelected = !it.isSelected
                }
                if (it.isValid){
                    optClickListener?.click(
                        it.optId,
                        it
                    )
                }
                if(it.isValid && it.canSelect) {
                    beforeSelected?.also { scope->
                        scope.isSelected = !scope.isSelected
                    }
                    beforeSelected = it
                }
                notifyRefreshUi()
            }
        }
    }

    interface OptClickListener{
        fun click(optId:String,metaOpt: PdsFileMetaOpt)
    }
    var optClickListener:OptClickListener?=null

    /**
     * The last item selected by a click or by setActionSelect. clearSelect or deselecting it
     * through setActionSelect sets it back to null.
     */
    private var beforeSelected:PdsFileMetaOpt?=null

    /**
     * 获取 操作
     */
    private fun getActionItem(optId:String) :PdsFileMetaOpt?{
        // An unknown optId gives null, so every setter below silently ignores it.
        return actionMap[optId]
    }

    /**
     * Deselects the recorded item and drops the reference, so the next click flips no
     * older item.
     */
    fun clearSelect(){
        beforeSelected?.isSelected = false
        beforeSelected = null
        notifyRefreshUi()
    }

    /**
     * 刷新某一条
     */
    fun notifyRefreshByOpt(optId:String){
        // Refreshes only the first row whose optId matches, then returns from the function. An
        // unmatched id refreshes nothing.
        pdsActionList.forEachIndexed { index, pdsFileMetaOpt ->
            if(pdsFileMetaOpt.optId == optId){
                pdsFileListAdapter.notifyItemChanged(index)
                return
            }
        }
    }
    /**
     * 刷新
     */
    fun notifyRefreshUi(){
        pdsFileListAdapter.notifyDataSetChanged()
    }

    /**
     * 设置当前按钮是否取消
     */
    fun setActionCancelStatus(optId: String, cancelStatus: Boolean):PdsFileOptListView{
        // Changes the data only. Call a refresh method afterwards for it to show.
        getActionItem(optId)?.isCancelStatus = cancelStatus
        return this
    }

    /*
    * 设置某一项被选中
    * */
    fun setActionSelect(optId: String, isSelected: Boolean):PdsFileOptListView{
        // Unlike a click, this calls no optClickListener and does no refresh.
        getActionItem(optId)?.also {
            // This is ignored for invalid or unselectable items. Selecting an item deselects the
            // previously recorded one; deselecting the recorded item drops the record.
            if (it.isValid && it.canSelect) {
                if (isSelected) {
                    // Re-selecting the already recorded item leaves it untouched instead of
                    // flipping it.
                    if (beforeSelected !== it) {
                        beforeSelected?.isSelected = false
                    }
                    it.isSelected = true
                    beforeSelected = it
                } else {
                    it.isSelected = false
                    if (beforeSelected === it) {
                        beforeSelected = null
                    }
                }
            }
        }
        return this
    }

    /**
     * 设置某一项标题
     */
    fun setActionTitle(optId: String,title:String):PdsFileOptListView{
        // Like the other setters, this returns this so calls can be chained, and it needs a later
        // refresh to show.
        getActionItem(optId)?.title = title
        return this
    }
    /**
     * 设置某一项是否有效
     */
    fun setActionValid(optId: String,isValid:Boolean):PdsFileOptListView{
        getActionItem(optId)?.isValid = isValid
        return this
    }

    /**
     * 设置某一项是否可以选择
     */
    fun setCanSelected(optId: String,canSelect:Boolean):PdsFileOptListView{
        getActionItem(optId)?.canSelect = canSelect
        return this
    }
}
