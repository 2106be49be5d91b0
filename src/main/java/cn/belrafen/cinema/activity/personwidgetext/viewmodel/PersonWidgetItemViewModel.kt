/*
 * Pages a per-user widget list for one category, chosen by titleIdentification, and tracks which
 * of its entries is selected. refresh() resets the page counter and the widget_id dedupe map
 * before fetching page 1, while loadMore() fetches the next page on top. Each successful response
 * passes through notifyDataChanged, which posts a filtered list to refreshDataObservable or
 * addDataObservable. refreshStatusObservable carries numeric codes: 5 refreshing, 0 refresh done,
 * 1 refresh failed, 2 load-more done, 3 no more data, 4 load-more failed. selectedWidget moves the
 * isSelected flag from the old entity to the new one and posts both as a pair.
 */
package cn.belrafen.cinema.activity.personwidgetext.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.entity.personwidget.PersonWidgetEntity
import cn.belrafen.cinema.entity.personwidget.PersonWidgetResEntity
import cn.belrafen.cinema.entity.reportlog.CommonReportRepository
import cn.belrafen.cinema.network.net.BaseViewModel

import com.kunminx.architecture.ui.callback.UnPeekLiveData

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class PersonWidgetItemViewModel : BaseViewModel() {

    // 标题的标识符
    var titleIdentification = ""
        set(value) {
            field = value
        }

    // 缺省描述
    var queshengDesc = ""

    val changeItemObservable = MutableLiveData<Pair<PersonWidgetEntity?, PersonWidgetEntity?>>() // 旧的与新选择的PersonWidgetEntity
    private var curSelectedItem: PersonWidgetEntity? = null // 当前已选择的PersonWidgetEntity

    val refreshObservable = MutableLiveData<Boolean>()
    val refreshStatusObservable = UnPeekLiveData<Int>() // 刷新状态的变换
    val emptyObservable = UnPeekLiveData<Boolean>() // 是否为空
    val netErrorObservable = UnPeekLiveData<Boolean>() // 是否有网络异常
    val refreshDataObservable = UnPeekLiveData.Builder<MutableList<PersonWidgetEntity>>().setAllowNullValue(true).create() // 通知刷新数据
    val addDataObservable = UnPeekLiveData.Builder<MutableList<PersonWidgetEntity>>().setAllowNullValue(true).create() // 通知添加更多的数据

    var isResumeRefresh = false // 是否是恢复情况下的刷新
    internal var isRefreshing = false // 是否正在刷新角色列表

    internal var pageNum = 1 // 页码
    /**
     * A caller can set this to false to suppress the report for the next selection. selectedWidget
     * sets it back to true after any non-null selection made while titleIdentification is
     * non-empty.
     */
    var canReportClick = true

    private val personWidgetSet = HashMap<String, PersonWidgetEntity>() // 用于判断key的存在的set

    fun refresh() {
        // This guard blocks overlapping refreshes. isRefreshing is cleared again in onError and
        // onComplete, and only for refresh requests.
        if (!isRefreshing) {
            isRefreshing = true
            // 5: 刷新中
            refreshStatusObservable.value = 5
            pageNum = 1
            personWidgetSet.clear()
            fetchWidgetList(true)
        }
    }

    fun loadMore() {
        fetchWidgetList(false)
    }

    private fun fetchWidgetList(isRefresh: Boolean) {
        // 已经没有更多数据时不再加载
        if (!isRefresh && refreshStatusObservable.value == 3) {
            return
        }
        // 显示加载框
        if (isRefresh) {
            loadingObservable.value = true
        }
        async<PersonWidgetResEntity> {
            api {
                val uId = UserInfoGlobal.getInstance().userId.toString()
                // The category's requestId comes from WIDGET_TYPE_MAP by titleIdentification, and
                // each request asks for 27 items of page pageNum.
                getWidgetList(uId, PersonWidgetViewModel.WIDGET_TYPE_MAP[titleIdentification]?.requestId, pageNum, 27)
            }
            onSuccess { res ->
                if (isRefresh) {
                    // 如果成功,显示是否为空的提示
                    emptyObservable.value = (res?.content?.data.isNullOrEmpty())
                }
                // pageNum advances only on success, so a failed load-more retries the same page
                // next time.
                pageNum++
                val els = res?.content?.data ?: mutableListOf()
                notifyDataChanged(els, (if (isRefresh) refreshDataObservable else addDataObservable))
                // 0: 刷新完成, 2: 加载更多完成, 3: 没有更多数据
                refreshStatusObservable.value = (if (isRefresh) 0 else 2)
                // A missing next_page counts as more pages. Only an explicit false sets 3,
                // overwriting the 0 or 2 just posted; for example, a refresh whose response has
                // next_page false posts 0 and then 3.
                if (!(res?.content?.next_page ?: true)) {
                    refreshStatusObservable.value = 3
                }
            }
            onError { _ ->
                if (isRefresh) {
                    loadingObservable.value = false
                    // 提示网络异常
                    netErrorObservable.value = true
                    isRefreshing = false
                }
                // 1: 刷新失败, 4: 加载更多失败
                refreshStatusObservable.value = (if (isRefresh) 1 else 4)
            }
            onComplete {
                // 完成后关闭
                if (isRefresh) {
                    isRefreshing = false
                    loadingObservable.value = false
                }
            }

        }
    }

    internal fun notifyDataChanged(dataList: List<PersonWidgetEntity>, notifyObservable: UnPeekLiveData<MutableList<PersonWidgetEntity>>) {
        val list = mutableListOf<PersonWidgetEntity>()
        // If titleIdentification has no type in the map, nothing is posted and observers keep
        // their old list.
        PersonWidgetViewModel.WIDGET_TYPE_MAP[titleIdentification]?.type?.let { type ->
            dataList.forEach {
                val widgetId = it?.widget_id
                if (it == null || widgetId.isNullOrEmpty()) {
                    return@forEach
                }
                // Entities are deduplicated by widget_id across pages. A repeated id reuses the
                // first-stored entity when replacing the list, so its status and selection survive,
                // and is skipped when appending. refresh() clears this map.
                val ele = personWidgetSet[widgetId]
                if (ele == null) {
                    personWidgetSet[widgetId] = it
                    // 添加状态
                    it.initStatusFlag(type)
                    list.add(it)
                } else if (notifyObservable !== addDataObservable) {
                    list.add(ele)
                }
            }
            notifyObservable.value = list
        }
    }

    fun selectedWidget(item: PersonWidgetEntity?) {
        // This is an equality check, so picking the current item again changes nothing and reports
        // nothing. Passing null clears the selection and posts (old, null).
        if (item != curSelectedItem) {
            val oldSelectedItem = curSelectedItem
            // 切换选中状态
            nextWidgetUnSelectedStatus(oldSelectedItem)
            nextWidgetSelectedStatus(item)
            curSelectedItem = item
            changeItemObservable.value = Pair(oldSelectedItem, item) // 回调给主体
            // 提交点击信息
            if (item != null && titleIdentification.isNotEmpty()) {
                val requestId = PersonWidgetViewModel.WIDGET_TYPE_MAP[titleIdentification]?.requestId
                if (!requestId.isNullOrEmpty() && canReportClick) {
                    CommonReportRepository.reportSelectPersonWidget(
                        item.widget_id,
                        item.widget_name,
                        requestId,
                        1
                    )
                }
                canReportClick = true
            }
        }
    }

    private fun nextWidgetSelectedStatus(item: PersonWidgetEntity?) {
        item?.apply {
            isSelected = true
        }
    }

    private fun nextWidgetUnSelectedStatus(item: PersonWidgetEntity?) {
        item?.apply {
            isSelected = false
        }
    }


}
