/*
 * Holds the folder sort choice (field and direction) in one lazily created instance, restored at
 * construction from JSON stored through SPUtils. selectSortKey is the only path that changes it:
 * it saves the choice, publishes it, then sortParamsChanged derives the arrow icon, the title and
 * their combined pair.
 */
package cn.belrafen.cinema.activity.pds.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.R
import com.google.gson.Gson
import com.belrafen.vcinemalibrary.utils.SPUtils

class SortManager {

    /**
     * Maps a sortRule key to its title; any other key is shown as "unknown".
     */
    private val sortTitleMap: HashMap<String, String> = HashMap<String, String>().apply {
        put("updated_at", "按修改时间")
        put("name", "按文件名")
        put("size", "按文件大小")
    }

    /**
     * 排序规则 DESC:降序 ASC：升序
     */
    val showSortRuleDescObserve: LiveData<Int> = MutableLiveData<Int>(R.drawable.icon_pds_show_down)

    /**
     * 排序方式 时间 文件名 文件大小
     */
    val sortKeyObserve: LiveData<SortParams?> = MutableLiveData<SortParams?>(null)

    /**
     *  (排序规则图标, 排序方式标题)
     */
    val sortParamsLiveData = MutableLiveData<Pair<Int, String>>()

    /**
     * 文件夹的子列表文件排序方式标题
     */
    val sortKeyTitleObserve: LiveData<String> = MutableLiveData<String>()

    data class SortParams(val sortRule: String, val sortRuleDesc: String)

    /**
     * Needs sortKeyObserve already set, since it asserts non-null; the pair is built last because
     * it reads the two values written just before.
     */
    private fun sortParamsChanged() {
        val sortParams = sortKeyObserve.value!!
        (showSortRuleDescObserve as MutableLiveData<Int>).value =
            if (sortParams.sortRuleDesc == "DESC") R.drawable.icon_pds_show_down else R.drawable.icon_pds_show_up
        (sortKeyTitleObserve as MutableLiveData<String>).value = sortTitleMap[sortParams.sortRule] ?: "unknown"
        sortParamsLiveData.value =
            Pair(showSortRuleDescObserve.value ?: R.drawable.icon_pds_show_down, sortKeyTitleObserve.value ?: "unknown")
    }

    /**
     * Does nothing when both fields match the current value, so calling twice with ("name", "ASC")
     * saves and publishes only once.
     */
    fun selectSortKey(sortParams: SortParams) {
        val oldSortParams = sortKeyObserve.value
        if (oldSortParams == null
            || oldSortParams.sortRule != sortParams.sortRule
            || oldSortParams.sortRuleDesc != sortParams.sortRuleDesc) {
            val jsonSortParams: String = gson.toJson(sortParams)
            SPUtils.getInstance().saveString(BUNDLE_KEY_SORT, jsonSortParams)
            (sortKeyObserve as MutableLiveData<SortParams?>).value = sortParams
            sortParamsChanged()
        }
    }

    /**
     * Nullable mirror used only for parsing, since fields missing from the stored JSON can come
     * back null.
     */
    data class SortParamsJ(val sortRule: String?, val sortRuleDesc: String?)

    companion object {
        private const val BUNDLE_KEY_SORT = "bundle_key_sort"
        private val gson = Gson()
        private val instanceDelegate = lazy { SortManager() }
        fun getInstance(): SortManager {
            return instanceDelegate.value
        }
    }

    /**
     * Must stay after the property initializers, which run in textual order and are read by
     * selectSortKey.
     */
    init {
        //初始化文件夹排序方式
        var sortParams: SortParams? = null
        val jsonSortParams: String? = SPUtils.getInstance().getString(BUNDLE_KEY_SORT)
        //SP 中没有排序数据时初始化为按修改时间降序排序
        if (!jsonSortParams.isNullOrEmpty()) {
            try {
                val sortParamsJ = gson.fromJson(jsonSortParams, SortParamsJ::class.java)
                // Both fields must be non-empty. Stored keys are not checked against sortTitleMap,
                // so an unlisted key gets the title "unknown".
                if (!sortParamsJ?.sortRule.isNullOrEmpty() && !sortParamsJ?.sortRuleDesc.isNullOrEmpty()) {
                    sortParams =
                        SortParams(sortParamsJ?.sortRule ?: "", sortParamsJ?.sortRuleDesc ?: "")
                }
            }catch (e:Exception){
                // Unparseable JSON is logged and the default is used instead.
                e.printStackTrace()
            }

        }
        // sortKeyObserve starts null, so this first call always saves and publishes, giving
        // observers initial values.
        selectSortKey(sortParams ?: SortParams("updated_at", "DESC"))
    }
}
