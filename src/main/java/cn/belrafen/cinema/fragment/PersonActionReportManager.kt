/*
 * Turns person-center UI events into action reports. Every path builds an ActionReportItem or its
 * route subclass, and reportItem turns it into a target CommonPage and a current CommonPage, which
 * logAction wraps in a CommonReport for setActionLog. addLog(reportId) sends one of the fixed
 * items keyed by the ID_ constants. addLog with explicit ids sends a route report that carries a
 * terminal code and a url. reportCommonRoute picks between the two using a RouteReportEx. The
 * lookup tables are built once, when the object is first touched, and are only read afterwards.
 */
package cn.belrafen.cinema.fragment

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.personcenter.report.CommonPage
import cn.belrafen.cinema.entity.personcenter.report.CommonReport
import cn.belrafen.cinema.entity.personcenter.report.RoutePage
import cn.belrafen.cinema.utils.extension.setActionLog

import com.belrafen.vcinemalibrary.base.BaseApplication

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Description:个人中心上报管理类
 */
object PersonActionReportManager {
    /**
     * These are the route type keys of routeTriples. reportCommonRoute drops any other value, so 2
     * is ignored.
     */
    const val PERSON_CENTER_DAILY_FUN_TYPE = 0// 每日趣事
    const val PERSON_CENTER_MORE_FUN_TYPE = 1// 更多乐事
    const val PERSON_CENTER_ADVERTISE_TYPE = 3// 广告
    const val PERSON_CENTER_BOTTOM = 4// 底部

    /**
     * Keys of actionReportItems. Pass one to addLog(reportId) to send its fixed item.
     */
    const val ID_FACE = "id_face"
    const val ID_OUT_LINE_CACHE = "id_out_line_cache"
    const val ID_PLAY_CONTINUE = "id_play_continue"
    const val ID_MY_VIDEO_LIST = "id_my_video_list"
    const val ID_LIKE_VIDEO = "id_like_video"
    const val ID_PAY_NOW = "id_pay_now"
    const val ID_MOVIE_COMMENT = "id_movie_comment"
    const val ID_FANS = "id_fans"
    const val ID_ATTENTION = "id_attention"
    const val ID_LEVEL = "id_level"
    const val ID_QR = "id_qr"
    const val ID_MESSAGE = "id_message"
    const val ID_PERSON_CENTER_BACK = "id_person_center_back"
    const val ID_PERSON_CENTER_SETTING = "id_person_center_setting"

    const val ID_FRIEND_LIST = "id_friend_list" //好友个人中心--好友
    const val ID_ADD_FRIENDS = "id_add_friends"//好友个人中心 --添加好友按钮

    const val ID_VIRTUAL_FACE = "id_virtual_face"
    const val ID_VIRTUAL_FACE_BACK = "id_virtual_face_back"

    /**
     * Fixed descriptors in constructor order: target page, page, component, action type. An item's
     * own action type is used only by addLog(reportId); reportCommonRoute passes its own.
     */
    private val actionReportItems: androidx.collection.ArrayMap<String, ActionReportItem> = arrayMapOf<String, ActionReportItem>().apply {
        this[ID_FACE] = ActionReportItem("P0157", "P0015", "C0649", "CLICK")
        this[ID_OUT_LINE_CACHE] = ActionReportItem("P0243", "P0015", "C0638", "CLICK")
        this[ID_PLAY_CONTINUE] = ActionReportItem("P0138", "P0015", "C0638", "CLICK")
        this[ID_MY_VIDEO_LIST] = ActionReportItem("P0009", "P0015", "C0638", "CLICK")
        this[ID_LIKE_VIDEO] = ActionReportItem("P0010", "P0015", "C0638", "CLICK")
        this[ID_PAY_NOW] = ActionReportItem("P0086", "P0015", "C0647", "CLICK")
        this[ID_MOVIE_COMMENT] = ActionReportItem("P0242", "P0015", "C0644", "CLICK")
        this[ID_FANS] = ActionReportItem("P0239", "P0015", "C0643", "CLICK")
        this[ID_ATTENTION] = ActionReportItem("P0238", "P0015", "C0642", "CLICK")
        this[ID_LEVEL] = ActionReportItem("P0241", "P0015", "C0645", "CLICK")
        this[ID_QR] = ActionReportItem("P0237", "P0015", "C0646", "CLICK")
        this[ID_MESSAGE] = ActionReportItem("P0240", "P0015", "C0235", "CLICK")
        this[ID_PERSON_CENTER_BACK] = ActionReportItem("P0245", "P0015", "C0236", "CLICK")
        this[ID_PERSON_CENTER_SETTING] = ActionReportItem("P0065", "P0015", "C0641", "CLICK")
        // This item's action type is DOWN, so addLog(ID_VIRTUAL_FACE) reports DOWN instead of
        // CLICK.
        this[ID_VIRTUAL_FACE] = ActionReportItem("P0015", "P0015", "C0655", "DOWN")
        this[ID_VIRTUAL_FACE_BACK] = ActionReportItem("P0015", "P0015", "C0656", "CLICK")

        //朋友
        this[ID_FRIEND_LIST] = ActionReportItem("P0323", "P0015", "C0790", "CLICK")
        this[ID_ADD_FRIENDS] = ActionReportItem("P0323", "P0015", "C0957", "CLICK")
    }
    /**
     * Maps display titles to item ids. The titles are read from app resources once, at first use
     * of the object, so the keys match the strings of the locale active at that moment.
     */
    private val titleToItemId: androidx.collection.ArrayMap<String, String> = arrayMapOf(
        getResourceString(R.string.movie_cache) to ID_OUT_LINE_CACHE,
        getResourceString(R.string.self_history) to ID_PLAY_CONTINUE,
        getResourceString(R.string.movie_collect) to ID_MY_VIDEO_LIST,
        getResourceString(R.string.movie_like) to ID_LIKE_VIDEO
    )

    /**
     * Holds target page, page and component for each route type, used when the title has no fixed
     * item. Only the component differs between types.
     */
    private val routeTriples: androidx.collection.ArrayMap<Int, Triple<String, String, String>> = arrayMapOf(
        PERSON_CENTER_DAILY_FUN_TYPE to Triple("P0236", "P0015", "C0638"),
        PERSON_CENTER_MORE_FUN_TYPE to Triple("P0236", "P0015", "C0640"),
        PERSON_CENTER_ADVERTISE_TYPE to Triple("P0236", "P0015", "C0639"),
        PERSON_CENTER_BOTTOM to Triple("P0236", "P0015", "C0641")
    )

    /**
     * Source-only marker for Int route types. It is not kept in bytecode, and nothing checks the
     * value.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
    annotation class PersonCenterRouteType

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
    annotation class PersonCenterDefaultType

    /**
     *
     * 上报标签
     * targetPageId:对应页面评估的"入口页面(targetPage.id)"，不可为空
     * pageId:对应页面评估的"页面编号(page.id)"，不可为空
     * componentId:对应页面评估的"入口位置(compoent.id)"，不可为空
     * actionType:对应页面评估的"事件类型(action.actionType)"，不可为空
     *
     *
     */
    open class ActionReportItem(val targetPageId: String, val pageId: String, val componentId: String, val actionType: String) {
        /**
         * Each call builds a new page object from the stored id.
         */
        open fun createTargetPage(): CommonPage {
            return CommonPage(targetPageId)
        }

        open fun createPage(): CommonPage {
            return CommonPage(pageId)
        }
    }

    /**
     * Route variant in which only the target page changes. It becomes a RoutePage that also
     * carries the terminal code and the optional url.
     */
    class ActionConfigItem(targetPageId: String, pageId: String, componentId: String, actionType: String, private val terminal_code: String, private val url: String?)
        : ActionReportItem(targetPageId, pageId, componentId, actionType) {

        override fun createTargetPage(): CommonPage {
            return RoutePage(targetPageId, terminal_code, url)
        }
    }

    /**
     * Input to reportCommonRoute. The title picks a fixed item; otherwise terminalCode and
     * resourceUrl go into the route report.
     */
    class RouteReportEx(
        val terminalCode: String?,
        val resourceUrl: String?,
        val title: String?,
    )

    /**
     * Example: type PERSON_CENTER_MORE_FUN_TYPE with a title equal to the movie_cache string sends
     * the ID_OUT_LINE_CACHE item with actionType. With an unmatched title and terminal code "x",
     * it sends a route report built from that type's triple instead.
     */
    fun reportCommonRoute(@PersonCenterRouteType type: Int, data: RouteReportEx?, actionType: String = "CLICK") {
        if (data == null) {
            return
        }

        /**
         * Unknown types stop here, even when the title would match a fixed item.
         */
        val triple = routeTriples[type] ?: return
        val itemId = data.title?.let { titleToItemId[it] }

        /**
         * The run branch is taken only when itemId is null, because reportItem returns Unit.
         */
        itemId?.let {
            reportItem(actionReportItems[it], actionType)
        } ?: run {
            // Without a matching title, a null or empty terminal code means nothing is reported.
            data.terminalCode
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    addLog(triple.first, triple.second, triple.third, data.terminalCode, data.resourceUrl, actionType)
                }
        }
    }

    /**
     * @param reportId 上报的item关键标识
     */
    fun addLog(reportId: String?) {
        // Null or unknown ids are ignored. The item's own action type is used.
        actionReportItems[reportId]?.let {
            reportItem(it, it.actionType)
        }
    }

    /**
     * Nothing is sent if the route code or any id is null. The url may be null and is passed
     * through.
     */
    fun addLog(targetPageId: String?, pageId: String?, componentId: String?, routeCode: String?, url: String?, actionType : String = "CLICK") {
        routeCode ?: return
        targetPageId ?: return
        pageId ?: return
        componentId ?: return
        val reportItem = ActionConfigItem(targetPageId, pageId, componentId, actionType, routeCode, url)
        reportConfigItem(reportItem, actionType)
    }

    private fun reportConfigItem(routeItem: ActionConfigItem, actionType: String) {
        reportItem(routeItem, actionType)
    }

    private fun reportItem(item: ActionReportItem?, actionType: String) {
        item ?: return
        // Both pages are built fresh for each report. The actionType argument, not
        // item.actionType, is what gets logged.
        logPages(
            targetPage = item.createTargetPage(),
            page = item.createPage(),
            componentId = item.componentId,
            actionType
        )
    }

    private fun logPages(targetPage: CommonPage, page: CommonPage, componentId: String, actionType: String) {
        logAction(targetPage, componentId, actionType, page)
    }

    private fun logAction(targetPage: CommonPage, componentId: String, actionType: String, page: CommonPage) {
        setActionLog(CommonReport(targetPage, componentId, action_type = actionType, page = page))
    }

    private fun getResourceString(resourceId: Int) = BaseApplication.getContext()?.resources?.getString(resourceId) ?: ""
}
