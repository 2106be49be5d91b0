/*
 * Builds backtrack log records as maps holding page_id plus fields for each kind of record, and
 * hands them to AliLogUtitls.sendBacktrackLog with a type name from BacktrackSlsLogKt. User
 * events, list refresh, load-more and scroll start and end regenerate the page ID first, MQTT
 * reuses the current one, and request and response take the ID the interceptor passes in. event
 * also updates PumpkinLogType.CURR_PAGE_ID_ORIGINAL from the parsed JSON, so later IDs are built
 * from the latest page.
 */
package cn.belrafen.cinema.pumpkin_log.backtrack

import android.text.TextUtils

import cn.belrafen.cinema.pumpkin_log.PumpkinLogType
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogBaseBean
import cn.belrafen.cinema.utils.AliLogUtitls

import com.belrafen.base.library.util.GsonInstance
import com.belrafen.vcinemalibrary.utils.PkLog

import java.util.HashMap

/**
 * 功能回溯日志
 */
object BacktrackSlsLog {

    const val TAG = "BacktrackFunction"

    /**
     * 用户行为日志
     */
    fun event(data: String) {
        try {
            // Cheap check before Gson parsing: "{\"target_page\":...}" passes, while "[...]" or "
            // {" with a leading space is rejected and nothing is sent.
            if (!data.startsWith("{\"")) {
                PkLog.e(TAG, "非新版行为日志")
                return
            }
            val beanLog = GsonInstance.getGson().fromJson(data, PumpkinLogBaseBean::class.java)
            // Gson may yield null for blank input, and a bean without target_page is treated as an
            // old-format log.
            if (beanLog == null || beanLog.target_page == null) {
                PkLog.e(TAG, "非新版行为日志")
                return
            }
            // 获取page_id
            val pageId = beanLog.target_page?.page_id ?: "P0000"
            // 保存page_id
            if (!TextUtils.equals("P0258", pageId)) {
                PumpkinLogType.CURR_PAGE_ID_ORIGINAL = pageId
            }
            // Regenerated after the update, so the new ID is built from the page just parsed.
            val currPageId = BacktrackIdManager.generateCurrBacktrackPageId()
            PkLog.d(
                TAG,
         "原始pageId：${PumpkinLogType.CURR_PAGE_ID_ORIGINAL}, 当前pageId： $currPageId, 新版行为日志内容：$data"
            )
            val hashMap = HashMap<String, Any>()
            hashMap["page_id"] = currPageId
            hashMap["data"] = data
            // The raw JSON string is sent as data, not the parsed bean; any exception before this
            // is printed and the event is dropped.
            AliLogUtitls.getInstance().sendBacktrackLog(EVENT, hashMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 列表下拉刷新
     */
    fun listDownRefresh() {
        val currPageId = BacktrackIdManager.generateCurrBacktrackPageId()
        val hashMap = HashMap<String, Any>()
        hashMap["page_id"] = currPageId
        PkLog.d(TAG, "下拉刷新当前pageId -> $currPageId ， 内容 -> $hashMap")
        AliLogUtitls.getInstance().sendBacktrackLog(LIST_DOWN_REFRESH, hashMap)
    }

    /**
     * 列表上拉加载更多
     */
    fun listUpLoadmore() {
        val currPageId = BacktrackIdManager.generateCurrBacktrackPageId()
        val hashMap = HashMap<String, Any>()
        hashMap["page_id"] = currPageId
        PkLog.d(TAG, "上拉加载当前pageId -> $currPageId ， 内容 -> $hashMap")
        AliLogUtitls.getInstance().sendBacktrackLog(LIST_UP_LOADMORE, hashMap)
    }

    /**
     * MQTT
     */
    fun mqtt(topic: String, data: String?) {
        // Reading instead of regenerating keeps MQTT messages attached to the current page without
        // changing its ID.
        val currPageId = BacktrackIdManager.obtainCurrBacktrackPageId()
        PkLog.d(TAG, "MQTT当前pageId -> $currPageId")
        val hashMap = HashMap<String, Any?>()
        hashMap["page_id"] = currPageId
        hashMap["topic"] = topic
        hashMap["data"] = data
        AliLogUtitls.getInstance().sendBacktrackLog(MQTT, hashMap)
    }

    /**
     * 请求
     */
    fun request(pageId: String, url: String, method: String, param: HashMap<String, Any>) {
        val hashMap = HashMap<String, Any>()
        hashMap["page_id"] = pageId
        hashMap["url"] = url
        hashMap["requestType"] = method
        hashMap["param"] = param
        // The start record sends an empty data field; the matching response record fills it with
        // the response body.
        hashMap["data"] = ""
        PkLog.d(TAG, "请求 - 当前pageId -> $pageId")
        AliLogUtitls.getInstance().sendBacktrackLog(ACTION_REQUEST_START, hashMap)
    }

    /**
     * 响应
     */
    fun response(pageId: String, url: String, method: String, param: HashMap<String, Any>, data: String?) {
        // Nullable values are allowed because the response body content may be null.
        val hashMap = HashMap<String, Any?>()
        hashMap["page_id"] = pageId
        hashMap["url"] = url
        hashMap["requestType"] = method
        hashMap["param"] = param
        hashMap["data"] = data
        PkLog.d(TAG, "响应 - 当前pageId -> $pageId")
        AliLogUtitls.getInstance().sendBacktrackLog(ACTION_REQUEST_END, hashMap)
    }

    /**
     * RecyclerView滑动结束
     */
    fun scrollListEnd(startPos: Int, endPos: Int) {
        // Positions are stored as given, with no check that the start is at most the end.
        val currPageId = BacktrackIdManager.generateCurrBacktrackPageId()
        val hashMap = HashMap<String, Any>()
        hashMap["page_id"] = currPageId
        hashMap["position_start"] = startPos
        hashMap["position_end"] = endPos
        PkLog.d(TAG, "RecyclerView滑动结束当前pageId -> $currPageId , 内容 -> $hashMap")
        AliLogUtitls.getInstance().sendBacktrackLog(SCROLL_LIST_END, hashMap)
    }

    /**
     * RecyclerView滑动开始
     */
    fun scrollListStart(startPos: Int, endPos: Int) {
        // Same fields as scrollListEnd; only the record type differs.
        val currPageId = BacktrackIdManager.generateCurrBacktrackPageId()
        val hashMap = HashMap<String, Any>()
        hashMap["page_id"] = currPageId
        hashMap["position_start"] = startPos
        hashMap["position_end"] = endPos
        PkLog.d(TAG, "RecyclerView滑动开始当前pageId -> $currPageId , 内容 -> $hashMap")
        AliLogUtitls.getInstance().sendBacktrackLog(SCROLL_LIST_START, hashMap)
    }
}
