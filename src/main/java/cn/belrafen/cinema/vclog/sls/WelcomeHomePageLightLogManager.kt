/*
 * Sends home-list exposure reports once scrolling has stayed idle for a delay. Scroll and resume
 * events post or cancel a single delayed Runnable on a Handler. When it fires, createHomeListLog
 * walks the visible adapter positions and builds two comma-separated strings, one for modules and
 * one for content; for horizontal rows, addHorizontalListLog appends the row's own visible items.
 * The strings go to SingleThreadExecutor and are sent only if either differs from the last pair
 * sent. Nothing is scheduled unless recyclerView is set and isResume is true.
 */
package cn.belrafen.cinema.vclog.sls

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.adapter.WelcomeHomeAdapter
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.home.view.list.AbsHomeListView
import com.belrafen.base.library.util.SingleThreadExecutor

object WelcomeHomePageLightLogManager {

    private const val TAG = "WelcomeHomeLightLogManager"

    /**
     * 缓存 模块曝光上报数据
     */
    private var temLogResultCache: String? = null

    /**
     * 缓存 内容曝光上报数据
     */
    private var movieLogResultCache: String? = null

    /**
     * Gates scheduling: while false, scrollStatusChange cancels and returns without posting.
     */
    var isResume = false

    /**
     * Reports are built only when this holds a LinearLayoutManager and a WelcomeHomeAdapter;
     * otherwise a pass silently does nothing.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Bound to the looper of the thread that first touches this object, or the main looper when
     * that thread has none; lightLog runs there.
     */
    private val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    /**
     * One shared instance, so removeCallbacks in clear cancels exactly the pending report.
     */
    private val lightLog = Runnable {
        createLog()
    }

    /**
     * 取消待执行的曝光上报
     */
    fun clear() {
        handler.removeCallbacks(lightLog)
    }

    /**
     * Resuming does not post anything by itself; a report is only scheduled on the next idle
     * scroll state.
     */
    fun onResumeStatusChange(isResume: Boolean) {
        this.isResume = isResume
        if (!isResume) {
            clear()
        }
    }

    /**
     * Every call cancels first, so only a settled idle state reports, e.g. idle then dragging
     * within 2000 ms drops the report; time is the postDelayed delay in ms.
     */
    fun scrollStatusChange(newState: Int, time: Long = 2000) {
        clear()
        if (!isResume) {
            return
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            handler.postDelayed(lightLog, time)
        }
    }

    /**
     * 生成曝光上报
     */
    private fun createLog() {
        val recyclerView = recyclerView ?: return
        // The views are read on the handler's thread; the report is sent on SingleThreadExecutor.
        // The two caches are written only from there.
        createHomeListLog(recyclerView)
    }

    /**
     * 生成模块和内容曝光上报
     */
    private fun createHomeListLog(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val adapter = recyclerView.adapter as? WelcomeHomeAdapter ?: return
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        val temLogResult = StringBuilder()
        var movieLogResult = StringBuilder()

        // A non-horizontal module spans several positions, one per detail item, so its module
        // entry is added only when it differs from the previous position's module.
        var lastData: HomeCategoryEntity? = null
        for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
            // With nothing visible both ends are RecyclerView.NO_POSITION (-1), so the loop skips
            // and empty strings are produced.
            if (position < 0) {
                continue
            }
            LogUtil.d(TAG, "log position:$position")

            val assemblyIndex = adapter.getAssemblyIndexForAdapterPosition(position)

            // A null module returns before submit, so this pass reports nothing.
            val adapterItem = adapter.getAssemblyData(assemblyIndex)
                ?: return

            // 横向列表还需要处理横向列表的内容曝光上报
            if (adapterItem.isHorizontal_show) {

                // Child index is the offset from the first visible position, e.g. position 5 with
                // first visible 3 reads child 2.
                val itemView = recyclerView.getChildAt(position - firstVisibleItemPosition)

                if (itemView is AbsHomeListView<*>) {
                    // Entries read "tem_index##tem_id", comma-joined, e.g. "1##10,2##20"; the last
                    // visible position gets no comma.
                    temLogResult.append("${adapterItem.tem_index}##")
                    temLogResult.append(adapterItem.tem_id.toString())
                    if (position != lastVisibleItemPosition) {
                        temLogResult.append(",")
                    }
                    // The same builder comes back; the flag tells the inner method whether this
                    // row is the last visible one.
                    movieLogResult = addHorizontalListLog(
                        itemView,
                        movieLogResult,
                        position == lastVisibleItemPosition
                    )
                }
            } else {
                if (adapterItem != lastData) {
                    temLogResult.append("${adapterItem.tem_index}##${adapterItem.tem_id}")
                    if (position != lastVisibleItemPosition) {
                        temLogResult.append(",")
                    }
                    lastData = adapterItem
                }
                // Picks this position's item within the module's dataList; a null item ends the
                // pass unreported, like a null module.
                val detailIndex = adapter.getAssemblyDetailListIndexForAdapterPosition(position)

                val detailEntity = adapterItem.dataList?.get(detailIndex)
                    ?: return

                movieLogResult.append("${detailEntity.index}##")
                movieLogResult.append("${detailEntity.movie_id}##${adapterItem.tem_id}")
                if (position != lastVisibleItemPosition) {
                    movieLogResult.append(",")
                }
            }
        }
        val temLog = temLogResult.toString()
        val movieLog = movieLogResult.toString()

        LogUtil.d(TAG, "temLogResult:$temLog")
        LogUtil.d(TAG, "movieLogResult:$movieLog")

        // The comparison and cache writes run on the executor; when either string changed, both
        // logs are sent and both caches are updated, so an unchanged view sends nothing.
        SingleThreadExecutor.submit {
            if (temLog != temLogResultCache || movieLog != movieLogResultCache) {
                VCLogGlobal.getInstance().setActionLog("H773", temLog)
                temLogResultCache = temLog
                VCLogGlobal.getInstance().setActionLog("H774", movieLog)
                movieLogResultCache = movieLog
            }
        }
    }

    /**
     * 增加横向列表曝光上报：横向列表内容曝光
     */
    private fun addHorizontalListLog(
        horizontalListView: AbsHomeListView<*>,
        movieListLogResult: StringBuilder,
        isLastOneList: Boolean
    ): StringBuilder {
        // Each early return hands back the builder unchanged.
        val layoutManager = horizontalListView.recyclerView.layoutManager
            as? LinearLayoutManager ?: return movieListLogResult

        val dataEntity = horizontalListView.dataEntity ?: return movieListLogResult

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        for (j in firstVisibleItemPosition..lastVisibleItemPosition) {

            // A null dataList ends the row; positions past the list end stop the loop, e.g.
            // visible 3..6 over 5 items handles 3 and 4.
            if (j > (dataEntity.dataList?.size ?: return movieListLogResult) - 1) {
                break
            }

            if (j >= 0) {
                dataEntity.dataList?.get(j)?.let { item ->
                    movieListLogResult.append("${item.index}##")
                    movieListLogResult.append("${item.movie_id}##${dataEntity.tem_id}")
                    // A comma follows every item except the final one of the last visible row, so
                    // a non-final row ends in a comma that joins it to the next row's entries.
                    if (j != lastVisibleItemPosition || !isLastOneList) {
                        movieListLogResult.append(",")
                    }
                }
            }
        }
        return movieListLogResult
    }
}
