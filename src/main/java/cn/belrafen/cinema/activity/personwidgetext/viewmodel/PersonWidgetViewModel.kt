/*
 * Drives a tabbed widget picker. It tracks the current tab, the selected widget and the worn
 * widget, and turns each widget's statusFlag bits into the submit button's text, its enabled state
 * and a countdown. The screen calls updatePosition when the tab changes and selectedItem when a
 * widget is picked. clickSubmitBn then claims or wears the selection over the network, and
 * successful responses rewrite the flags and push results through the UnPeekLiveData fields.
 * curTabId holds a tab title, not an ID_TAB_* string, and it is the key used to find report
 * request ids.
 */
package cn.belrafen.cinema.activity.personwidgetext.viewmodel

import android.content.Context
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.personwidgetext.logic.PersonWidgetInfo
import cn.belrafen.cinema.entity.ShoppingInfoEntity
import cn.belrafen.cinema.entity.personwidget.PersonWidgetEntity
import cn.belrafen.cinema.entity.personwidget.PersonWidgetGetEntity
import cn.belrafen.cinema.entity.personwidget.addFlag
import cn.belrafen.cinema.entity.personwidget.clearFlag
import cn.belrafen.cinema.entity.personwidget.containFlag
import cn.belrafen.cinema.entity.reportlog.CommonReportRepository
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.net.BaseViewModel
import cn.belrafen.cinema.pumpkin_log.index.Log687LogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.extension.getStringValue
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.toast.ToastUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class PersonWidgetViewModel : BaseViewModel() {

    /**
     * Holds the title taken from WIDGET_POSITION_MAP, so getCurRequestId looks it up in
     * WIDGET_TYPE_MAP; it stays null until updatePosition runs.
     */
    var curTabId: String? = null
        private set
    /**
     * Null until the first updatePosition, so that first call always counts as a tab change.
     */
    var curPos: Int? = null
    private var curItemPos = 0
    var curSelectedItem: PersonWidgetEntity? = null
        private set
    /**
     * The widget known to carry flag 16 (worn); set by updateWareInfo and replaced by wareWidget.
     */
    private var curWareItem: PersonWidgetEntity? = null
    /**
     * Emits (end time in ms, item, tab title) while a countdown should show, or null to hide it.
     */
    val timerObservable = UnPeekLiveData.Builder<Triple<Long?, PersonWidgetEntity?, String?>>()
        .setAllowNullValue(true)
        .create()
    val submitTitleObservable = UnPeekLiveData.Builder<String>()
        .setAllowNullValue(true)
        .create()
    val submitEnableObservable = UnPeekLiveData.Builder<Boolean>()
        .setAllowNullValue(true)
        .create()
    /**
     * Emits (tab, previously worn item, newly worn item) after a wear on the current tab.
     */
    val changeItemObservable = UnPeekLiveData.Builder<Triple<String?, PersonWidgetEntity?, PersonWidgetEntity?>?>()
        .setAllowNullValue(true)
        .create()
    val showTopItemObservable = UnPeekLiveData.Builder<PersonWidgetEntity?>()
        .setAllowNullValue(true)
        .create()
    private var shopWidgetUrl: String? = null
    /**
     * Guards fetchWidgetShopUrl so only one shop-url request runs at a time.
     */
    private var isGetShopUrl = false
    /**
     * When false, the next tab change is not reported as a move; updatePosition sets it back to
     * true afterwards.
     */
    var canReportMove = true

    companion object {
        private const val ID_TAB_MINE = "widget_tab_mine"
        private const val ID_TAB_LIMITED = "widget_tab_limited"
        private const val ID_TAB_COMMING = "widget_tab_comming"
        val WIDGET_TAB_TITLE_MINE = getStringValue(R.string.person_widget_tab_title_mine)
        val WIDGET_TAB_TITLE_LIMITED = getStringValue(R.string.person_widget_tab_title_limited)
        val WIDGET_TAB_TITLE_WILL = getStringValue(R.string.person_widget_tab_title_will)
        val WIDGET_TAB_TITLE_LIST = arrayOf(WIDGET_TAB_TITLE_MINE, WIDGET_TAB_TITLE_LIMITED, WIDGET_TAB_TITLE_WILL)
        /**
         * Indices come from array order, so mine is 0, limited is 1 and coming soon is 2.
         */
        val TAB_MINE_INDEX = WIDGET_TAB_TITLE_LIST.indexOf(WIDGET_TAB_TITLE_MINE)
        val TAB_LIMITED_INDEX = WIDGET_TAB_TITLE_LIST.indexOf(WIDGET_TAB_TITLE_LIMITED)
        val TAB_WILL_INDEX = WIDGET_TAB_TITLE_LIST.indexOf(WIDGET_TAB_TITLE_WILL)
        val MINE_WIDGET_INFO = PersonWidgetInfo(TAB_MINE_INDEX, "mine", 0, ID_TAB_MINE)
        val LIMITED_WIDGTET_INFO = PersonWidgetInfo(TAB_LIMITED_INDEX, "time_limit", 1, ID_TAB_LIMITED)
        val COMMING_WIDGET_INFO = PersonWidgetInfo(TAB_WILL_INDEX, "coming_soon", 2, ID_TAB_COMMING)
        val WIDGET_TYPE_MAP = mapOf(
            WIDGET_TAB_TITLE_MINE to MINE_WIDGET_INFO,
            WIDGET_TAB_TITLE_LIMITED to LIMITED_WIDGTET_INFO,
            WIDGET_TAB_TITLE_WILL to COMMING_WIDGET_INFO
        )
        val ID_MAP = mapOf(
            ID_TAB_MINE to MINE_WIDGET_INFO,
            ID_TAB_LIMITED to LIMITED_WIDGTET_INFO,
            ID_TAB_COMMING to COMMING_WIDGET_INFO
        )

        val WIDGET_POSITION_MAP = mapOf(
            TAB_MINE_INDEX to WIDGET_TAB_TITLE_MINE,
            TAB_LIMITED_INDEX to WIDGET_TAB_TITLE_LIMITED,
            TAB_WILL_INDEX to WIDGET_TAB_TITLE_WILL,
        )
    }

    /**
     * Null when no tab is set yet or when curTabId is not one of the three tab titles.
     */
    internal fun getCurRequestId() = WIDGET_TYPE_MAP[curTabId]?.requestId

    private fun isEqualItem(item1: PersonWidgetEntity?, item2: PersonWidgetEntity?): Boolean {
        // Besides equality, two items count as equal when widget_id, isSelected and statusFlag all
        // match; two nulls are equal.
        return item1 == item2 || (item1?.widget_id == item2?.widget_id && item1?.isSelected == item2?.isSelected && item1?.statusFlag == item2?.statusFlag)
    }

    // 下一个挂件的状态：领取成功
    internal fun nextWidgetGetStatus(tabId: String?, item: PersonWidgetEntity?) {
        // The flags are rebuilt from zero, ending as 1 | 32 = 33, the state that shows the wear
        // text.
        item?.statusFlag = 0
        ToastUtils.showShort("领取成功")
        item.addFlag(32)
        item.addFlag(1)
        // tabId is the tab captured when the request started; the title and countdown refresh only
        // if this item is still selected on that same tab.
        if (curSelectedItem == item && curTabId == tabId) {
            updateSubmitTitle(item)
            timerObservable.value = null
        }
    }

    // 下一个挂件的状态：取消佩戴
    private fun nextWidgetUnWareStatus(item: PersonWidgetEntity?) {
        // An unworn item ends as 1 | 32 = 33, which makes it wearable again.
        item?.statusFlag = 0
        item.addFlag(1)
        item.addFlag(32)
    }

    // 下一个挂件的状态：佩戴成功
    private fun nextWidgetWareStatus(item: PersonWidgetEntity?) {
        // A worn item ends as 1 | 16 = 17, which disables the submit button.
        item?.statusFlag = 0
        ToastUtils.showShort("佩戴成功")
        item.addFlag(16)
        item.addFlag(1)
    }

    private fun reportSelect(item: PersonWidgetEntity?) {
        // Bit 4 marks a selection that has not been reported yet. Clearing it before the request
        // means each item is reported once until the bit is set again.
        if (item == null || (item.statusFlag and 4) == 0) {
            return
        }
        item.clearFlag(4)
        async {
            api {
                reportSelectWidget(
                    UserInfoGlobal.getInstance().getUserId(),
                    item?.widget_id
                )
            }
        }
    }

    private fun startGetWidget(item: PersonWidgetEntity?) {
        // Captured now because the tab may change before the response arrives.
        val tabId = curTabId
        loadingObservable.value = true
        async<PersonWidgetGetEntity> {
            api {
                getWidget(
                    UserInfoGlobal.getInstance().getUserId(),
                    item?.widget_id
                )
            }
            onSuccess {
                val status = it?.content?.status == true
                if (status) {
                    nextWidgetGetStatus(tabId, item)
                    val requestId = getCurRequestId()
                    if (item != null && !requestId.isNullOrEmpty()) {
                        CommonReportRepository.reportGetPersonWidget(
                            item.widget_id,
                            item.widget_name,
                            requestId
                        )
                    }
                } else {
                    ToastUtils.showShort("佩戴失败，请重试")
                }
                // The loading state is reset on success, error and complete; the net-error branch
                // only shows a toast.
                loadingObservable.value = false
            }
            onError {
                loadingObservable.value = false
            }
            onNetError {
                ToastUtils.showShort("佩戴失败，请重试")
            }
            onComplete {
                loadingObservable.value = false
            }
        }
    }

    private fun startWareWidget(item: PersonWidgetEntity?) {
        val item = item ?: return
        val tabId = curTabId
        loadingObservable.value = true
        async<PersonWidgetGetEntity> {
            api {
                wareWidget(
                    UserInfoGlobal.getInstance().getUserId(),
                    item.widget_id
                )
            }
            onSuccess {
                loadingObservable.value = false
                val status = it?.content?.status == true
                if (status) {
                    // Stores the newly worn widget's url and id on the logged-in user's info
                    // before the flags are rewritten.
                    LoginUserManager.getInstance().getUserInfo()?.apply {
                        widgetUrl = item.widget_url
                        widgetId = item.widget_id
                    }
                    wareWidget(tabId, item)
                    val requestId = getCurRequestId()
                    if (!requestId.isNullOrEmpty()) {
                        CommonReportRepository.reportWarePersonWidget(
                            1,
                            item.widget_id,
                            item.widget_name,
                            requestId
                        )
                    }
                } else {
                    ToastUtils.showShort("佩戴失败，请重试")
                }
            }
            onError {
                loadingObservable.value = false
                ToastUtils.showShort("佩戴失败，请重试")
            }
            onComplete {
                loadingObservable.value = false
            }
        }
    }

    private fun updateSubmitEnable(item: PersonWidgetEntity?) {
        // The button is enabled unless the item is ended (128), upcoming (8) or worn (16). For
        // example, flag 33 enables it and flag 17 disables it.
        submitEnableObservable.value = !item.containFlag(128) &&
                !item.containFlag(8) &&
                !item.containFlag(16)
    }

    private fun updateSubmitTitle(item: PersonWidgetEntity?) {
        val title = if (item == null) {
            " "
        } else {
            // Bits are checked in this order, so a worn item shows the worn text even if other
            // bits are set. A null item gets a single space, and an item with none of these bits
            // gets an empty string.
            if (item.containFlag(16)) { // 佩戴中
                "当前佩戴中"
            } else if (item.containFlag(8)) {
                "即将在${item.effective_time_start} 上架"
            } else if (item.containFlag(32)) {
                "立即佩戴"
            } else if (item.containFlag(64)) {
                "立即领取"
            } else if (item.containFlag(128)) {
                "活动已结束"
            } else ""
        }
        submitTitleObservable.value = title
        updateSubmitEnable(item)
    }

    internal fun wareWidget(tabId: String?, item: PersonWidgetEntity?) {
        // Wearing the item that is already worn does nothing; otherwise the old item becomes
        // wearable and the new one becomes worn.
        if (curWareItem != item) {
            nextWidgetUnWareStatus(curWareItem)
            nextWidgetWareStatus(item)
            if (item.containFlag(16)) {
                val oldItem = curWareItem
                curWareItem = item
                updateSubmitTitle(item)
                // No change event is emitted when the response belongs to a tab the user has
                // already left.
                if (tabId == curTabId) {
                    changeItemObservable.value = Triple(tabId, oldItem, item)
                }
            }
        }
    }

    fun checkShowTime(item: PersonWidgetEntity?, id: String?) {
        // Only the currently selected item drives the countdown; calls for any other item are
        // ignored.
        if (item == curSelectedItem) {
            val showTimerFlag = curSelectedItem?.effective_time_million_end?.toLongOrNull()?.let {
                val curTime = System.currentTimeMillis()
                // The countdown applies only to claimable (64) items of the limit type on the
                // limited tab. With an end of 1000 ms and a current time of 1500, the item is
                // marked ended and the timer is cleared. With a current time of 500, the timer
                // emits (1000, item, tab).
                if ((item == null || (item.statusFlag and 64) != 0) && id == WIDGET_TAB_TITLE_LIMITED && item?.effective_type == "limit") {
                    if (curTime >= it) {
                        // 倒计时结束，这里要触发离场状态
                        outTime(item)
                        updateSubmitTitle(item)
                    } else {
                        return@let true
                    }
                }
                false
            } ?: false
            val value = if (showTimerFlag) {
                Triple(
                    curSelectedItem?.effective_time_million_end?.toLongOrNull(),
                    item, id
                )
            } else {
                null
            }
            timerObservable.value = value
        }
    }

    fun clickJumpToWidgetShop(context: Context?) {
        val context = context ?: return
        // With no cached url the click only shows a toast and starts a fetch; it does not open the
        // page when the url arrives.
        if (!shopWidgetUrl.isNullOrEmpty()) {
            shopWidgetUrl?.takeIf { it.isNotEmpty() }?.let {
                Log687LogManager.reportJumpToMallExchange()
                IntentUtil.jumpWebView(context, it)
            }
        } else {
            ToastUtils.showShort("跳转信息正在获取中，请稍后")
            fetchWidgetShopUrl()
        }
    }

    fun clickSubmitBn() {
        // Bit 32 is checked first, so an item with both 32 and 64 is worn, not claimed; with
        // neither bit the click does nothing.
        if (curSelectedItem.containFlag(32)) {
            startWareWidget(curSelectedItem)
        } else if (curSelectedItem.containFlag(64)) {
            startGetWidget(curSelectedItem)
        }
    }

    fun fetchWidgetShopUrl() {
        if (isGetShopUrl) return
        isGetShopUrl = true
        RequestManager.get_shoping_url(object : ObserverCallback<ShoppingInfoEntity>() {
            override fun onSuccess(t: ShoppingInfoEntity?) {
                // A null or empty url leaves the next click to fetch again.
                shopWidgetUrl = t?.content?.shopping_exchange_url
            }

            override fun onFailed(message: String?) {
                isGetShopUrl = false
            }

            // The guard is cleared on complete as well as on failure, so a later fetch can start.
            override fun onComplete() {
                super.onComplete()
                isGetShopUrl = false
            }
        })
    }

    fun getEmptyTitle(title: String): String {
        return if (title == WIDGET_TAB_TITLE_MINE) "您还没有获得任何挂件哦～" else "敬请期待～"
    }

    /**
     * Takes an ID_TAB_* id, not a title, and returns null for unknown ids.
     */
    fun getIndexById(id: String): Int? =
        ID_MAP[id]?.index

    fun onBackPressed() {
        val curRequestId = getCurRequestId()
        if (!curRequestId.isNullOrEmpty()) {
            CommonReportRepository.reportClosePersonWidget(curRequestId)
        }
    }

    fun outTime(item: PersonWidgetEntity?) {
        // Replaces all bits with 128, so the item shows the ended text and a disabled button.
        item?.statusFlag = 0
        item.addFlag(128)
    }

    fun selectedItem(pos: Int, item: PersonWidgetEntity?, titleIdentification: String?) {
        // The same item is handled again only after updatePosition marked it invalid. Switching
        // tabs and coming back therefore re-runs the countdown, the title and the report.
        if (isEqualItem(curSelectedItem, item) && curSelectedItem?.isInvalid != true) {
            return
        }
        curSelectedItem?.isInvalid = false
        curSelectedItem = item
        curItemPos = pos
        checkShowTime(item, titleIdentification)
        updateSubmitTitle(item)
        reportSelect(item)
        showTopItemObservable.value = item
    }

    fun updatePosition(position: Int) {
        // Each real tab change invalidates the selection, sets curTabId to the title for the new
        // position and reports the move under that tab's request id.
        if (curPos == null || curPos != position) {
            curSelectedItem?.isInvalid = true
            curPos = position
            curTabId = WIDGET_POSITION_MAP[position]
            val curRequestId = getCurRequestId()
            if (!curRequestId.isNullOrEmpty() && canReportMove) {
                CommonReportRepository.reportMovePersonWidgetTab(curRequestId)
            }
            canReportMove = true
        }
    }

    fun updateWareInfo(list: List<PersonWidgetEntity>, isRefresh: Boolean) {
        // On refresh, or when no worn item is known yet, the last item in the list with bit 16
        // becomes the worn item; if none has that bit, the old value stays.
        if (isRefresh || curWareItem == null) {
            list.forEach {
                if (it.containFlag(16)) { // 已佩戴
                    curWareItem = it
                }
            }
        }
    }
}
