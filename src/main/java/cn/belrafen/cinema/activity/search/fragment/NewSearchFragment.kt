/*
 * Builds the search screen: a text field with a cancel button, an overlay list that shows either
 * saved search history or hot words, and a tabbed pager whose pages come from a server icon
 * configuration. initData checks the network, asks the presenter for that configuration, and reads
 * the history from LitePal in the background. The presenter's result returns through
 * loadSearchIconResult, which appends pages to the fragments and titles lists. The pager adapter
 * and both tab listeners read those lists by position. The overlay's RecyclerView switches between
 * the history and hot-word adapters depending on which one last asked to be shown.
 */
package cn.belrafen.cinema.activity.search.fragment

import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.search.ISearchContract
import cn.belrafen.cinema.activity.search.adapter.NewSearchHistoryAdapter
import cn.belrafen.cinema.activity.search.adapter.SearchWordsAdapter
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.activity.search.presenter.ChildPresenterImpl
import cn.belrafen.cinema.activity.search.presenter.IChildPresenter
import cn.belrafen.cinema.activity.search.view.IChildSearchView
import cn.belrafen.cinema.entity.ChannelOnlineListEntity
import cn.belrafen.cinema.entity.MovieTopDescResult
import cn.belrafen.cinema.entity.SearchBroadListResult
import cn.belrafen.cinema.entity.search.SearchIconResult
import cn.belrafen.cinema.entity.search.WordsSearchResult
import cn.belrafen.cinema.entity.searchhistory.SearchHistory
import cn.belrafen.cinema.utils.customSetVisibility
import cn.belrafen.cinema.utils.isVisibility
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.ClearEditText
import cn.belrafen.cinema.view.ColorTrackTabLayout
import cn.belrafen.cinema.view.customdialog.ConfirmDialog
import com.google.android.material.tabs.TabLayout
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import org.litepal.LitePal

class NewSearchFragment : BaseFragment2(),
		ISearchContract, IChildSearchView {

	@JvmField internal val tag = NewSearchFragment::class.java.simpleName
	private var pagerAdapter: SearchPagerAdapter? = null
	private lateinit var viewPager: ViewPager
	private lateinit var emptyView: View
	/**
	 * Created by the first loadSearchIconResult call. Because the fragments list starts empty, it
	 * becomes page 0, which backToSearch relies on.
	 */
	internal var searchFragment: SearchFragment? = null
	private var topListFragment: TopListFragment? = null  //影片榜单
	private var projectionHallFragment: ProjectionHallFragment? = null

	/**
	 * The presenter is given this fragment as its view, so its results come back through
	 * IChildSearchView callbacks such as loadSearchIconResult.
	 */
	@JvmField internal val presenter: IChildPresenter = ChildPresenterImpl(this)
	private lateinit var noNetView: TextView
	lateinit var expandRecyclerView: RecyclerView
	lateinit var rlExpandLayout: RelativeLayout
	lateinit var etInputText: ClearEditText
	lateinit var tabLayout: ColorTrackTabLayout

	/**
	 * fragments and titles are parallel lists: index i holds a page and its tab title. getCount
	 * reads fragments while getPageTitle reads titles, so every add must touch both.
	 */
	var fragments: ArrayList<Fragment> = arrayListOf()

	private var titles = arrayListOf<String>()
	private lateinit var btnCancel: TextView
	private lateinit var errorPageView: View
	private lateinit var historyContainer: View
	private lateinit var btnRefresh: Button

	var historyAdapter: NewSearchHistoryAdapter? = null

	val searchHistories: ArrayList<SearchHistory> = arrayListOf()

	var hotWordsAdapter: SearchWordsAdapter? = null //热词
	private var isClick = false
	/**
	 * Holds the non-idle scroll states seen since the last page selection or idle state.
	 */
	private var pageScrollStates = arrayListOf<Int>()

	override fun initData() {
		refreshNetworkState()
		reloadSearchHistory()
	}

	/**
	 * Only a valid network triggers the icon request, which later fills the pager. Without one,
	 * the empty view stays shown and no page is added.
	 */
	private fun refreshNetworkState() {
		if (NetworkUtil.isNetworkValidate(activity)) {
			presenter.loadSearchIcon()
			emptyView.visibility = View.GONE
		} else {
			emptyView.visibility = View.VISIBLE
		}
	}

	/**
	 * Reruns both the network check and the history reload.
	 */
	override fun retry() {
		initData()
	}

	override fun retryData() {
		retry()
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_new_search_layout
	}

	/**
	 * Assigns the lateinit views that later callbacks use, including emptyView for
	 * refreshNetworkState, so it has to run before initData.
	 */
	override fun initView(view: View) {
		etInputText = view.findViewById(R.id.frg_search_et_main)
		btnCancel = view.findViewById(R.id.cancel_btn)
		btnCancel.setOnClickListener(SearchClearClickListener(this))
		expandRecyclerView = view.findViewById(R.id.frg_search_rv_expands)
		errorPageView = view.findViewById(R.id.frg_search_error_page)
		emptyView = view.findViewById(R.id.frg_search_empty)
		noNetView = view.findViewById(R.id.no_net_fillView)
		btnRefresh = view.findViewById(R.id.btn_refresh)
		btnRefresh.visibility = View.VISIBLE
		btnRefresh.setOnClickListener(SearchIconClickListener(this))

		tabLayout = view.findViewById(R.id.frg_search_tab_layout)
		viewPager = view.findViewById(R.id.frg_search_view_page)

		rlExpandLayout = view.findViewById(R.id.frg_search_rl_expands_layout)
		val tvCleanHistory = view.findViewById<View>(R.id.frg_search_tv_expand_clean_history)
		tvCleanHistory.setOnClickListener(SearchActionClickListener(this))
		expandRecyclerView.layoutManager = LinearLayoutManager(context)
		historyContainer = view.findViewById(R.id.frg_search_ll_history_container)
		pagerAdapter = SearchPagerAdapter(childFragmentManager)
		viewPager.adapter = pagerAdapter
		// loadSearchIconResult adds at most three pages, one of each kind, so this limit keeps
		// every page alive once it has been created.
		viewPager.offscreenPageLimit = 3
		viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {
				// States pile up between selections and are cleared in onPageSelected or on idle, so
				// each selection only sees the gestures that led to it.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					pageScrollStates.clear()
				} else {
					pageScrollStates.add(state)
				}
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

			}

			override fun onPageSelected(position: Int) {
				// a drag (SCROLL_STATE_DRAGGING) that lands on the projection hall page is logged
				if (pageScrollStates.contains(1) && fragments[position] is ProjectionHallFragment) {
					addLog(false)
				}
				pageScrollStates.clear()

			}

		})
		tabLayout.setupWithViewPager(viewPager)
		tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabSelected(tab: TabLayout.Tab) {
				isClick = true
				// setupWithViewPager builds the tabs from the adapter, so a tab's position is also
				// its index in fragments.
				val fragment = fragments[tab.position]
				var logValue = ""
				when (fragment) {
					is SearchFragment -> logValue = "Q31"
					is TopListFragment -> logValue = "Q33"
				}
				// Only the search and top-list tabs are logged. Any other page leaves logValue
				// empty, and nothing is sent.
				if (logValue.isNotEmpty()) {
					VCLogGlobal.getInstance().setActionLog(logValue)
				}

			}

			override fun onTabUnselected(tab: TabLayout.Tab?) {
			}

			override fun onTabReselected(tab: TabLayout.Tab?) {
			}

		})
		tabLayout.setOnTabClickListener(SearchTabClickListener(this))
		tabLayout.currentItem = 0
	}

	override fun blockGetMoviesWithCondition() {
		rlExpandLayout.customSetVisibility(View.GONE)
	}

	/**
	 * On confirm, the rows are deleted asynchronously, but the adapter is cleared and the overlay
	 * hidden right away, without waiting for the delete to finish.
	 */
	fun showClearHistoryDialog() {
		VCLogGlobal.getInstance().setActionLog("Q12")
		val dialog = ConfirmDialog(activity, R.string.clear_search_history_tip, R.string.affirm, R.string.cancel)
		dialog.show()
		dialog.setClicklistener(object : ConfirmDialog.ClickListenerInterface {
			override fun doConfirm() {
				searchFragment?.hideSoftInput()
				VCLogGlobal.getInstance().setActionLog("Q13")
				// DeleteAllHistoryCallback receives the outcome of the background delete.
				LitePal.deleteAllAsync(SearchHistory::class.java).listen(DeleteAllHistoryCallback(this@NewSearchFragment))
				historyAdapter?.let {
					it.data.clear()
					it.notifyDataSetChanged()
				}
				rlExpandLayout.visibility = View.GONE
			}

			override fun doCancel() {
				VCLogGlobal.getInstance().setActionLog("Q14")
			}

			override fun onBack() {
				dialog.dismiss()
			}
		})

	}

	override fun reloadSearchHistory() {
		loadSearchHistory()
	}

	private fun loadSearchHistory() {
		// Reads every SearchHistory row off the main thread and hands the list to
		// SearchHistoryFindCallback.
		LitePal.findAllAsync(SearchHistory::class.java).listen(SearchHistoryFindCallback(this))
	}

	/**
	 * The search page is added even when the request fails, so the pager never ends up empty. Each
	 * null check keeps a repeated call, for example from retry, from adding a second copy of a
	 * page. Example: icon types search_broad_list, seach_filter and search_live, in that order,
	 * give fragments [SearchFragment, TopListFragment, ProjectionHallFragment], and
	 * filterTextIndex ends at 0.
	 */
	override fun loadSearchIconResult(result: SearchCallback<SearchIconResult>) {
		var filterTextIndex = 0
		emptyView.visibility = View.GONE
		if (searchFragment == null) {
			searchFragment = SearchFragment()
			searchFragment!!.setEditorLayoutProvider(this)
			fragments.add(searchFragment!!)
			titles.add(BaseApplication.getContext().resources.getString(R.string.frg_search_page_title_filter_text))
		}
		if (result.isSuccessful()) {
			val searchIconResult: SearchIconResult = result.t
			for ((index, content) in searchIconResult.content.withIndex()) {
				// Entries with any other icon_type are ignored.
				when (content.icon_type) {
					"search_broad_list" -> {
						if (topListFragment == null) {
							topListFragment = TopListFragment()
							fragments.add(topListFragment!!)
							titles.add(BaseApplication.getContext().resources.getString(R.string.frg_search_page_title_top_list_text))
						}
					}
					"seach_filter" -> {
						// This is the pager position of the filter page, used as the pager item.
						// It stays 0 when no such entry is present.
						filterTextIndex = fragments.indexOf(searchFragment!!)
					}
					"search_live" -> {
						if (projectionHallFragment == null) {
							projectionHallFragment = ProjectionHallFragment()
							projectionHallFragment!!.viewSource = "-77"
							fragments.add(projectionHallFragment!!)
							titles.add("放映厅")
						}
					}
				}
			}
			pagerAdapter?.notifyDataSetChanged()
			// Jumps to the filter page, or to page 0 when the configuration lists no filter entry.
			viewPager.currentItem = (filterTextIndex)
		}
		pagerAdapter?.notifyDataSetChanged()
	}

	/**
	 * FragmentPagerAdapter keeps created pages in the FragmentManager. fragmentCache maps each
	 * live position to its fragment so that getItemPosition can report that position after
	 * notifyDataSetChanged.
	 */
	inner class SearchPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
		private val fragmentCache = SparseArray<Fragment>()

		override fun getItem(position: Int): Fragment {
			return fragments[position]
		}

		/**
		 * A cached fragment returns its stored position. Example: with a cache of {0:
		 * SearchFragment}, SearchFragment gives 0. An uncached object, or any object when the
		 * cache is empty, gives POSITION_NONE, which tells ViewPager to drop that page and
		 * recreate it.
		 */
		override fun getItemPosition(`object`: Any): Int {
			if (`object` is Fragment) {
				var fragmentCache = fragmentCache
				if (fragmentCache.size() > 0) {
					val index = fragmentCache.indexOfValue(`object`)
					return if (index < 0) POSITION_NONE else fragmentCache.keyAt(index)
				}
			}
			return POSITION_NONE
		}

		override fun getCount(): Int {
			return fragments.size
		}

		override fun getPageTitle(position: Int): CharSequence? {
			return titles[position]
		}

		override fun instantiateItem(container: ViewGroup, position: Int): Any {
			val obj = super.instantiateItem(container, position)
			if (obj is Fragment) {
				//记录position对应的Fragment
				fragmentCache.put(position, obj)
			}
			return obj
		}

		override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
			super.destroyItem(container, position, `object`)
			// Dropping the entry keeps the cache limited to pages that currently exist.
			fragmentCache.remove(position)
		}
	}


	/**
	 * Returns true when the back press was used to close the overlay. The isInitialized check
	 * covers calls made before initView.
	 */
	fun backPressed(): Boolean {
		if (::rlExpandLayout.isInitialized && rlExpandLayout.isVisibility()) {
			rlExpandLayout.customSetVisibility(View.GONE)
			return true
		}
		return false
	}

	/**
	 * When the fragment becomes visible again and the base-class isLoad flag is set, the search
	 * page reloads its recommendations. Before that page exists, nothing happens.
	 */
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (!hidden) {
			// 页面显示时进行请求
			if (isLoad) {//需要加载状态
				searchFragment?.run { getSearchRecommend() }
			}
		}
	}

	override fun loadMovieTopListResult(result: SearchCallback<SearchBroadListResult>) {

	}

	override fun loadMovieTopDescResult(result: SearchCallback<MovieTopDescResult>) {

	}

	override fun loadChannelsResult(result: SearchCallback<ChannelOnlineListEntity>) {
	}

	override fun getStateViewRetryView(): View? {
		return null
	}


	/**
	 * Showing requires at least one history item. An empty or missing adapter hides the overlay in
	 * the same way that showing=false does.
	 */
	override fun showOrHideHistoryExpandView(showing: Boolean) {
		if (showing) {
			val size = historyAdapter?.data?.size ?: 0
			if (size > 0) {
				expandRecyclerView.adapter = historyAdapter
				historyContainer.customSetVisibility(View.VISIBLE)
				rlExpandLayout.customSetVisibility(View.VISIBLE)
				// context!! throws if the fragment is no longer attached when this runs.
				expandRecyclerView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_1c1c1c))
			} else {
				rlExpandLayout.customSetVisibility(View.GONE)
			}
		} else {
			rlExpandLayout.customSetVisibility(View.GONE)
		}
	}


	override fun editor(): EditText {
		return etInputText
	}

	override fun button(): TextView {
		return btnCancel
	}

	/**
	 * A null result only empties the hot-word list and leaves the overlay's visibility as it was.
	 * A non-null result makes the overlay visible and swaps the shared RecyclerView to hot words
	 * on a black background, with the history header hidden.
	 */
	override fun updateHotWordList(wordsSearchResult: WordsSearchResult?) {
		if (wordsSearchResult == null) {
			hotWordsAdapter?.data?.clear()
			hotWordsAdapter?.notifyDataSetChanged()
			return
		}
		rlExpandLayout.customSetVisibility(View.VISIBLE)
		expandRecyclerView.setBackgroundColor(Color.BLACK)
		// The adapter is created and bound once; later calls only replace its data.
		if (hotWordsAdapter == null) {
			hotWordsAdapter = SearchWordsAdapter(R.layout.search_hot_item)
			hotWordsAdapter?.setOnItemChildClickListener(SearchHotItemClickListener(this))
			hotWordsAdapter?.bindToRecyclerView(expandRecyclerView)
		}
		hotWordsAdapter?.setNewData(wordsSearchResult.content)
		expandRecyclerView.adapter = hotWordsAdapter
		historyContainer.customSetVisibility(View.GONE)
	}

	override fun backToSearch() {
		// Page 0 is the search page, as long as it was the first page added.
		viewPager.currentItem = 0
	}

	/**
	 * The onPageSelected drag check passes false.
	 */
	internal fun addLog(isSlide: Boolean) {
		if (isSlide) {
			VCLogGlobal.getInstance().setActionLog("Q36")
		} else {
			VCLogGlobal.getInstance().setActionLog("Q37")
		}
	}

	/**
	 * Forwards to the search page and does nothing before that page exists.
	 */
	fun setStick() {
		searchFragment?.run { setStick() }
	}

	override fun isNeedLoadConf(): Boolean {
		return true
	}

}
