/*
 * Builds an exposure log for the search page and sends it with a user action through AliLogUtitls.
 * createLog reads the weakly held SearchFragment, collects the visible hot-search items and
 * visible search-result items into a SearchSlsLogEntity, and serializes it with Gson.
 * setSearchFragment must be called first; until then, or once the fragment is collected, createLog
 * returns without sending. A list whose view is GONE contributes no entries.
 */
package cn.belrafen.cinema.vclog.sls

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.action.UserActionBean
import cn.belrafen.cinema.adapter.search.SearchResultAdapter
import cn.belrafen.cinema.entity.sls.SearchSlsLogEntity
import cn.belrafen.cinema.fragment.SearchFragment
import cn.belrafen.cinema.utils.AliLogUtitls
import com.common.view.library.precyclerview.LuRecyclerViewAdapter
import com.welrafen.api.http.callback.parse.GsonInstance
import java.lang.ref.WeakReference

object SearchFragmentSlsLogManager {
    private const val TAG = "SearchFragmentSlsLogManager"
    /**
     * Weak reference, so this singleton does not keep the fragment alive.
     */
    private var searchFragmentRef: WeakReference<SearchFragment>? = null

    private fun addMovieHotSearchData(hotSearchSlsEntityList: MutableList<SearchSlsLogEntity.MovieHotSearchBean>, searchFragment: SearchFragment) {
        val hotSearch = searchFragment.getHotSearchRecyclerViewForSls() ?: return
        //如果这个控件处于隐藏状态，不进行曝光
        if (hotSearch.visibility == View.GONE) {
            return
        }
        val dataList = hotSearch.getPageData() ?: return
        // This cast throws if the hot-search list uses a layout manager that is not a
        // LinearLayoutManager.
        val layoutManager = hotSearch.layoutManager as LinearLayoutManager
        //去头部的下标0
        var firstIndex = layoutManager.findFirstVisibleItemPosition() - 1
        //去头部的下标0
        var lastIndex = layoutManager.findLastVisibleItemPosition() - 1
        //有时滚动过快会导致第一个item小于0
        LogUtil.d(TAG, "firstVisibleIndex:$firstIndex")
        LogUtil.d(TAG, "lastVisibleIndex:$lastIndex")
        // The header sits at adapter position 0, so data index = position - 1; e.g. visible
        // positions 0..4 give firstIndex -1, bumped to 0, and lastIndex 3.
        if (firstIndex < 0){
            firstIndex++
        }
        for (index in firstIndex .. lastIndex){
            val itemData = SearchSlsLogEntity.MovieHotSearchBean()
            val hotSearchBean = dataList[index]
            itemData.movie_id = hotSearchBean.movie_id.toString()
            itemData.movie_name = hotSearchBean.movie_name
            itemData.top_image_url = hotSearchBean.movie_image_url
            hotSearchSlsEntityList.add(itemData)
        }
    }

    private fun addSearchResultSlsData(searchResultSlsEntityList: MutableList<SearchSlsLogEntity.SearchListBean>, searchFragment: SearchFragment) {
        val searchResultLayout = searchFragment.getSearchResultViewForSls() ?: return
        //如果这个控件处于隐藏状态，不进行曝光
        if (searchResultLayout.visibility == View.GONE) {
            return
        }
        val searchResultRecyclerView = searchResultLayout.resultList
        // Both casts assume the result list wraps a SearchResultAdapter in a
        // LuRecyclerViewAdapter; any other adapter throws ClassCastException.
        val luAdapter = searchResultRecyclerView.adapter as LuRecyclerViewAdapter
        val searchResultAdapter = luAdapter.innerAdapter as SearchResultAdapter
        val layoutState = searchResultAdapter.currentState
        //如果不是电影层显示，不能进行曝光
        if (layoutState != SearchResultAdapter.NORMAL_MOVIE_LAYOUT_STATE && layoutState != SearchResultAdapter.NORMAL_AND_REPORT_LAYOUT_STATE) {
            return
        }
        val dataList = searchResultLayout.resultDataList ?: return
        val layoutManager = searchResultRecyclerView.layoutManager as GridLayoutManager
        val firstIndex = layoutManager.findFirstVisibleItemPosition()

        var lastIndex = layoutManager.findLastVisibleItemPosition()
        LogUtil.d(TAG, "result list firstVisibleIndex:$firstIndex")
        LogUtil.d(TAG, "result list lastVisibleIndex:$lastIndex")
        // Clamps to the data range, e.g. last visible position 12 with 10 items gives lastIndex 9;
        // an empty list gives -1, so the loop below runs zero times.
        if (lastIndex >= dataList.size - 1){
            lastIndex = dataList.size - 1
            LogUtil.d(TAG, "result list lastVisibleIndex 校准:$lastIndex")
        }
        //有时滚动过快会导致第一个item小于0
        if (firstIndex < 0){
            return
        }
        for (index in firstIndex .. lastIndex){
            val itemData = SearchSlsLogEntity.SearchListBean()
            val searchBean = dataList[index]
            itemData.movie_id = searchBean.movie_id.toString()
            itemData.movie_index = searchBean.movie_index
            itemData.movie_image_url = searchBean.movie_image_url
            searchResultSlsEntityList.add(itemData)
        }
    }

    /**
     * The action fields go into the UserActionBean; the entity carries the search text plus both
     * item lists, which the two helpers fill in place before serialization.
     */
    fun createLog(actionType:Int,actionId:String,actionContent:String){
        val searchFragment = searchFragmentRef?.get() ?: return
        val userAction = UserActionBean.createUserActionBeanForSearch()
        userAction.action = actionType
        userAction.action_id = actionId
        userAction.action_content = actionContent

        //searchSls
        val searchSlsLogEntity = SearchSlsLogEntity()
        searchSlsLogEntity.search_key_hint = searchFragment.getSearchTextForSls()
        addMovieHotSearchData(searchSlsLogEntity.movie_hot_search,searchFragment)
        addSearchResultSlsData(searchSlsLogEntity.search_list,searchFragment)
        val searchSlsContent = GsonInstance.getGson().toJson(searchSlsLogEntity)
        LogUtil.d(TAG, "createLog:$searchSlsContent")
        AliLogUtitls.getInstance().send(searchSlsContent,userAction)
    }

    fun setSearchFragment(searchFragment: SearchFragment){
        searchFragmentRef = WeakReference(searchFragment)
    }
}
