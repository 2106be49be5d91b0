/*
 * Feeds the home RecyclerView from a list of category rows and flattens them into adapter
 * positions. A row flagged isHorizontal_show takes one position and shows as a horizontal list
 * view. Any other row takes one position per entry of its dataList, and each entry shows as a
 * WelcomeHomeItemView. setData builds a SparseArray on a background executor that maps each
 * position to a packed int, with the row index in the high 16 bits and the entry index in the low
 * 16. It then posts the map, the list and notifyDataSetChanged to the main thread together, and
 * every count, type, bind and index lookup reads that map.
 */
package cn.belrafen.cinema.adapter

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.view.home.WelcomeHomeItemView
import cn.belrafen.cinema.view.home.view.list.AbsHomeListView
import cn.belrafen.cinema.view.home.view.list.HomeAdHorizontalListView
import cn.belrafen.cinema.view.home.view.list.HomeArrivalListView
import cn.belrafen.cinema.view.home.view.list.HomeDefaultHorizontalListView
import cn.belrafen.cinema.view.home.view.list.HomeHistoryHorizontalListView
import cn.belrafen.cinema.view.home.view.list.HomePreviewHorizontalListView

import com.belrafen.base.library.util.CacheThreadExecutor

//默认view
const val DEFAULT_TYPE_POSTER_AND_MOVIE_PLAY = 7001
//默认横向类型view
const val DEFAULT_TYPE_HORIZONTAL_SHOW = 7004
//看过类型view
const val HISTORY_TYPE = 7002
//预告片类型view
const val TRAILER_TYPE = 7003

/**
 * Hands the listener given at construction to every view it creates, so row and item events all
 * leave through that one OnHomeEventListener.
 */
class WelcomeHomeAdapter(private val actionListenerInAdapter: OnHomeEventListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //行参数据
    var dataList: List<HomeCategoryEntity>? = null

    //压缩过的数据
    private var positionIndexMap: SparseArray<Int>? = null

    private val logTag = "WelcomeHomeAdapter"

    /**
     * Bound to the main looper. applyDataInBackground posts through it, so positionIndexMap and
     * dataList are only reassigned on the main thread, where RecyclerView reads them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Counts mapped positions, not rows: rows [horizontal, vertical with 3 entries] give 4. Stays
     * 0 while no map is set or after a null setData cleared it.
     */
    override fun getItemCount(): Int = positionIndexMap?.size() ?: 0

    /**
     * The checks run in order, so an assembly_type of PLAY_HISTORY, ADVERT or UPCOMING wins over
     * an assembly_show_type of TRAILER, and any other horizontal row falls to
     * DEFAULT_TYPE_HORIZONTAL_SHOW. Non-horizontal rows, and any call made before data is set,
     * give DEFAULT_TYPE_POSTER_AND_MOVIE_PLAY.
     */
    override fun getItemViewType(position: Int): Int {
        val list = dataList ?: return DEFAULT_TYPE_POSTER_AND_MOVIE_PLAY
        val sparseArray = positionIndexMap ?: return DEFAULT_TYPE_POSTER_AND_MOVIE_PLAY
        val compressValue = sparseArray.get(position)
        val assemblyIndex = unpackAssemblyIndex(compressValue)
        if (!list[assemblyIndex].isHorizontal_show) {
            return DEFAULT_TYPE_POSTER_AND_MOVIE_PLAY
        } else {
            return when {
                list[assemblyIndex].assembly_type == "PLAY_HISTORY" -> HISTORY_TYPE
                // 9001 and 8005 are bare literals that must match the branches of the same value
                // in onCreateViewHolder.
                list[assemblyIndex].assembly_type == "ADVERT" -> 9001
                list[assemblyIndex].assembly_type == "UPCOMING" -> TRAILER_TYPE
                list[assemblyIndex].assembly_show_type == "TRAILER" -> 8005
                else -> DEFAULT_TYPE_HORIZONTAL_SHOW
            }
        }
    }

    fun getTAG(): String = logTag

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = dataList ?: return
        val sparseArray = positionIndexMap ?: return
        val compressValue = sparseArray.get(position)
        val assemblyIndex = unpackAssemblyIndex(compressValue)
        val detailEntityIndex = unpackDetailIndex(compressValue)
        val item = list[assemblyIndex]
        //记录行参数第一个条目的索引
        if (detailEntityIndex == 0) {
            LogUtil.d(logTag, "${item.tem_name}的adapterPosition:$position")
            // Horizontal rows always pack entry index 0, so their single position is stored. A
            // vertical row stores only the position of its first entry.
            item.adapterPosition = position
        }

        val holderItemView = holder.itemView
        // Branches on the view class rather than the view type: a horizontal list view takes the
        // whole row, while an item view takes one entry of it.
        when (holderItemView) {
            is AbsHomeListView<*> -> {
                holderItemView.setData(item)
                return
            }
            is WelcomeHomeItemView -> {
                // Shared through the companion across all adapter instances and taken from the
                // first item view bound with a nonzero measured height. A view not yet measured
                // reports 0, so a later bind tries again.
                if (welcomeItemViewHeight == 0) {
                    welcomeItemViewHeight = holderItemView.measuredHeight
                }
                holderItemView.resetAlpha()
                // A vertical row whose dataList is null binds nothing more, leaving the recycled
                // view only alpha-reset. The last argument flags UPCOMING rows.
                val detailList = item.dataList ?: return
                holderItemView.setData(position, detailList[detailEntityIndex], item.assembly_type == "UPCOMING")
            }
        }
    }

    /**
     * Builds each view in code. Each horizontal type gets a fixed height in dp: 252 for history
     * and arrival, 190 for preview, 166 for ad and 216 for default. Any unmatched type falls to
     * the item view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            HISTORY_TYPE -> {
                val view = HomeHistoryHorizontalListView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(252))
                    actionListener = actionListenerInAdapter
                }
                return HomeNewAdapter.HomeHistoryTypeViewHolder(view)
            }
            TRAILER_TYPE -> {
                val view = HomeArrivalListView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(252))
                    actionListener = actionListenerInAdapter
                }
                return HomeNewAdapter.HomeArrivalTypeViewHolder(view)
            }
            8005 -> {
                val view = HomePreviewHorizontalListView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(190))
                    actionListener = actionListenerInAdapter
                }
                return HomeNewAdapter.HomePreviewTypeViewHolder(view)
            }
            9001 -> {
                val view = HomeAdHorizontalListView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(166))
                    actionListener = actionListenerInAdapter
                }
                return HomeNewAdapter.HomeAdTypeViewHolder(view)
            }
            DEFAULT_TYPE_HORIZONTAL_SHOW -> {
                val view = HomeDefaultHorizontalListView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(216))
                    actionListener = actionListenerInAdapter
                }
                return HomeNewAdapter.HomeDefaultTypeViewHolder(view)
            }
            else -> {
                val view = WelcomeHomeItemView(parent.context).apply {
                    // RecyclerView.LayoutParams is used because the 12 dp side and bottom margins
                    // need margin-aware params. Height wraps the content.
                    val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.leftMargin = getDp(12)
                    layoutParams.rightMargin = getDp(12)
                    layoutParams.bottomMargin = getDp(12)
                    this.layoutParams = layoutParams
                    setHomeEventListener(actionListenerInAdapter)
                }
                return WelcomeHomeItemViewHolder(view)
            }

        }
    }

    /**
     * 在后台线程构建位置索引，再在主线程刷新列表
     */
    fun setData(dataList: List<HomeCategoryEntity>?) {
        //在后台线程中设置数据
        CacheThreadExecutor.submit {
            // Runs on an executor thread, so the new data lands later through the main handler.
            // Calls made right after setData still see the old map and list.
            applyDataInBackground(dataList)
        }
    }

    /**
     * 可选刷新
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads this falls to the base method, which calls the two-argument
        // onBindViewHolder for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val list = dataList ?: return
            val sparseArray = positionIndexMap ?: return
            val compressValue = sparseArray.get(position)
            val assemblyIndex = unpackAssemblyIndex(compressValue)
            val detailEntityIndex = unpackDetailIndex(compressValue)
            val itemList = list[assemblyIndex].dataList ?: return
            for (payload in payloads) {
                if (payload is String) {
                    if (payload == REFRESH_ADD_CANCEL_PLAYLIST
                            || payload == REFRESH_RESERVE_STATUS) {
                        // Only item view holders get partial refreshes, and horizontal list rows
                        // ignore these payloads. The range check keeps a stale position from
                        // reading past the row's entries.
                        if (holder is WelcomeHomeItemViewHolder && detailEntityIndex in 0 until itemList.size) {
                            //局部数据刷新
                            val item = itemList[detailEntityIndex]
                            if (item != null && holder.itemView is WelcomeHomeItemView) {
                                // Each matching payload refreshes one aspect, either playlist
                                // state or reservation state, so several payloads in one call are
                                // applied in turn.
                                if (payload == REFRESH_ADD_CANCEL_PLAYLIST) {
                                    (holder.itemView as WelcomeHomeItemView).refreshPlaylist(item)
                                } else {
                                    (holder.itemView as WelcomeHomeItemView).refreshReserveStatus(item)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun getAssemblyData(assemblyIndex: Int): HomeCategoryEntity? {
        // Returns null only when no list is set. The index is used as given.
        return dataList?.get(assemblyIndex) ?: return null
    }

    /**
     * @param adapterPosition 主View的adapter中的位置
     * 返回行参索引
     */
    fun getAssemblyIndexForAdapterPosition(adapterPosition: Int): Int {
        // Returns -1 when no map is set or the position has no entry, since SparseArray.get gives
        // null for a missing key.
        val compressValue = positionIndexMap?.get(adapterPosition) ?: return -1
        return try {
            unpackAssemblyIndex(compressValue)
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * 返回行参列表的具体位置
     */
    fun getAssemblyDetailListIndexForAdapterPosition(adapterPosition: Int): Int {
        // Same lookup as above, but it returns the entry within the row. Horizontal rows always
        // give 0.
        val compressValue = positionIndexMap?.get(adapterPosition) ?: return -1
        return try {
            unpackDetailIndex(compressValue)
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * 将两个整数（行参索引与详情索引）压缩为一个整数
     */
    private fun packPosition(assemblyIndex: Int, detailEntityIndex: Int): Int {
        //行参索引左移16位，与详情索引叠加
        return (assemblyIndex shl 16) or detailEntityIndex
    }

    /**
     * 取低位的详情索引
     */
    private fun unpackDetailIndex(compressValue: Int): Int {
        // Only the low 16 bits are read back here; with detail index 5 packed under row 3, 196613
        // and 0xFFFF gives 5.
        return compressValue and 0xFFFF
    }

    /**
     * 取高位的行参索引
     */
    private fun unpackAssemblyIndex(compressValue: Int): Int {
        // The shift keeps only the high half. Packing row 2 with entry 3 gives 131075, and
        // shifting back yields 2. Entries must stay below 65536, or when packed they spill into
        // the row bits.
        return compressValue shr 16
    }

    /**
     * 构建适配器位置到压缩索引的映射，并在主线程刷新
     */
    private fun applyDataInBackground(assemblyEntities: List<HomeCategoryEntity>?) {
        // Locks on the class object, so builds from several submitted setData calls, and from
        // every adapter instance, run one at a time.
        synchronized(WelcomeHomeAdapter::class.java) {
            if (assemblyEntities != null) {
                var mapIndex = 0
                var sparseArray: SparseArray<Int>?
                if (positionIndexMap != null) {
                    // Later builds fill a fresh map so the one in use is never changed here.
                    sparseArray = SparseArray()
                } else {
                    // Only the first build presizes the map, counting one slot for each horizontal
                    // row and one for each entry of every other row.
                    var listSize = 0
                    for (item in assemblyEntities) {
                        if (item.isHorizontal_show) {
                            listSize++
                        } else {
                            listSize += (item.dataList?.size ?: 0)
                        }
                    }
                    sparseArray = SparseArray(listSize)
                }
                //为每一个行参数建立索引
                assemblyEntities.forEachIndexed { index, homeCategoryEntity ->
                    if (homeCategoryEntity.isHorizontal_show) {
                        // Example: rows [horizontal, vertical with 2 entries] map 0 to 0, 1 to
                        // 65536 and 2 to 65537.
                        sparseArray?.put(mapIndex, packPosition(index, 0))
                        mapIndex++
                    } else {
                        homeCategoryEntity.dataList?.forEachIndexed { detailIndex, _ ->
                            sparseArray?.put(mapIndex, packPosition(index, detailIndex))
                            mapIndex++
                        }
                    }
                }
                LogUtil.e(logTag, "setData,sparse array is:$sparseArray")
                // The map swap, list swap and the notify run together on the main thread, so
                // RecyclerView is told of the change in the same step that replaces the list.
                mainHandler.post { this.positionIndexMap = sparseArray;this.dataList = assemblyEntities;notifyDataSetChanged() }
            } else {
                // A null list clears the current map in place on the main thread, so getItemCount
                // drops to 0 and binds return early.
                mainHandler.post {
                    this.dataList = assemblyEntities
                    this.positionIndexMap?.clear()
                    notifyDataSetChanged()
                }
            }
        }

    }



    /**
     * Plain holder for the item view. The payload bind checks for this class before a partial
     * refresh.
     */
    class WelcomeHomeItemViewHolder(itemView: WelcomeHomeItemView) : RecyclerView.ViewHolder(itemView)


    /**
     * The two REFRESH_ constants are the only String payloads the partial bind acts on; any other
     * payload is skipped.
     */
    companion object {
        //HomeDetailEntity 刷新数据
        const val REFRESH_ADD_CANCEL_PLAYLIST = "refresh_add_cancel_playlist"

        //HomeDetailEntity 刷新预告片、预约状态
        const val REFRESH_RESERVE_STATUS = "refresh_reserve_status"

        /**
         * Stays 0 until an item view with a measured height is bound. Within this adapter, only
         * onBindViewHolder writes it.
         */
        var welcomeItemViewHeight = 0
    }


}
