/*
 * Builds a home screen whose pager pages come from a server-supplied tab list, plus a download
 * indicator that is shown only in stand mode. initData wires the views, then the ViewPager2
 * adapter, then the TabLayoutMediator, and then starts loadData. loadData appends new tab entries
 * to tabItems and notifies the adapter of the inserted range, so the list and the adapter stay in
 * step. Network-regained callbacks call loadData again, and duplicate entries are skipped.
 * onDestroyView undoes the listener, mediator and observer registrations made in initData.
 */
package cn.belrafen.cinema.fragment

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.MainActivity
import cn.belrafen.cinema.database.operator.VideoDownloadOperator
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.home.HomeTabEntity
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.getFragment
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.download.DownloadStateView

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.SPUtils

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Response

class WelcomeHomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Nullable and updated through safe calls, so every visibility and progress update is skipped
     * when the layout has no such view.
     */
    private var downloadStateView: DownloadStateView? = null
    private lateinit var downloadIcon: ImageView
    /**
     * Backing list for both the adapter and the tab titles, and it only grows. Any change to it
     * must be followed by a matching notifyItem call, or the pager's item count and fragments fall
     * out of step.
     */
    private val tabItems = mutableListOf<HomeTabEntity>()
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    override fun getLayoutId(): Int {
        return R.layout.fragment_welcome_home
    }

    override fun initData() {
        findViewById<View>(R.id.fragment_welcome_home_search_icon).setOnClickListener { view: View ->
            onSearchClick(view)
        }
        downloadStateView = findViewById(R.id.fragment_home_download_state)
        downloadIcon = findViewById(R.id.fragment_home_download_icon)

        tabLayout = findViewById(R.id.fragment_welcome_home_tab_layout)
        tabLayout.removeAllTabs()
        viewPager = findViewById(R.id.fragment_home_welcome_vp_layout)
        viewPager.isUserInputEnabled = false

        // The adapter must be set before attach() below, because TabLayoutMediator refuses to
        // attach to a ViewPager2 that has no adapter. The first access also creates the lazy
        // adapter, which needs viewLifecycleOwner, so it cannot run before the view exists.
        viewPager.adapter = fragmentStateAdapter
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            setTabTitle(tab, position)
        }
        tabLayoutMediator.attach()
        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        tabLayout.removeAllTabs()
        loadData()
        // Both download views are visible only in stand mode. In any other mode the other public
        // methods return early, so the views stay hidden.
        downloadStateView?.visibility = if (ModeManager.getInstance().isStandMode) View.VISIBLE else View.GONE
        downloadIcon.visibility = if (!ModeManager.getInstance().isStandMode) View.GONE else View.VISIBLE
        downloadStateView?.setOnClickListener(this)
        downloadIcon?.setOnClickListener(this)
        PumpkinNetObserved.getInstance().addNetObserver(netObserver)
    }

    /**
     * Hides the indicator when clicked is true and shows it otherwise. It does nothing outside
     * stand mode.
     */
    fun notifyDownLoadCompletedState(clicked: Boolean) {
        if (!ModeManager.getInstance().isStandMode)
            return
        downloadStateView?.visibility = if (clicked) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_home_download_icon, R.id.fragment_home_download_state -> {
                // Queries the current download state once. If it reports state 4, the stored click
                // flag is cleared and MainActivity is told the completed state was clicked. The
                // cache screen is opened straight away either way, without waiting for this reply.
                PumpkinGlobal.getInstance().mloadOperator.getDownloadStateForHomePage(object : VideoDownloadOperator.DownloadStateListener {
                    override fun stateAndPercent(state: Int, percent: Float) {
                        if (state == 4) {
                            SPUtils.getInstance().saveBoolean("DOWNLOAD_COMPLETED_CLICK_STATE", false)
                            if (activity is MainActivity) {
                                (activity as MainActivity).notifyDownLoadCompletedState(true)
                            }
                        }
                    }
                })
                VCLogGlobal.getInstance().setActionLog("X82")
                IntentUtil.jumpCacheMovieActivity(context, "X82")
            }
        }
    }

    /**
     * Only a switch to Wi-Fi or mobile triggers a broadcast and a reload. Because addTab skips
     * entries already in tabItems, a repeated load adds only new tabs.
     */
    private val netObserver = object : NetObserver {

        override fun nowNetIsWifi() {
            EventBus.getDefault().post(MessageEvent("NET_CHANGE_HAS_NETWORK"))
            loadData()
        }

        override fun nowNetIsMobile() {
            EventBus.getDefault().post(MessageEvent("NET_CHANGE_HAS_NETWORK"))
            loadData()
        }

        override fun netChange(netChange: Boolean) {
        }

    }

    private lateinit var tabLayoutMediator: TabLayoutMediator
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab != null) {
                // A tab with no text is logged as an empty string instead of being skipped.
                HomeArrivalLogManager.buriedOnExploreTabClicked((tab.text ?: "").toString())
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }
    }

    /**
     * Undoes each registration from initData. The net observer matters most here, because it would
     * otherwise keep calling loadData after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        tabLayoutMediator.detach()
        PumpkinNetObserved.getInstance().removeNetObserver(netObserver)
    }

    /**
     * Does nothing while the fragment is detached. It only affects the current page's fragment,
     * and only if that fragment implements OnScrollToTop.
     */
    fun onScrollToTop() {
        if (isAdded) {
            // FragmentStateAdapter tags its fragments as "f" + item id
            val fragment = childFragmentManager.findFragmentByTag("f${viewPager.currentItem}")
            if (fragment is OnScrollToTop) {
                fragment.scrollToTop()
            }
        }
    }

    interface OnScrollToTop {
        fun scrollToTop()
    }

    private fun onSearchClick(view: View) {
        IntentUtil.jumpSearchActivity(requireContext())
        HomeArrivalLogManager.buriedNewHomeSearch()
    }

    /**
     * Appends an entry unless an equal one is already present, so the result depends on how
     * HomeTabEntity defines equality. For example, with two items already stored, a new item gets
     * index 2. Callers must notify the adapter themselves.
     */
    private fun addTab(tabItem: HomeTabEntity) {
        if (tabItems.contains(tabItem)) {
            return
        }
        tabItems.add(tabItem)
        val tab = tabLayout.newTab()
        val indexOf = tabItems.indexOf(tabItem)
        if (tabItem.isSelected) {
            tab.select()
        }
        tab.text = tabItem.mode_name
        // The tab's tag holds the item's index in tabItems, the same as its adapter position.
        tab.tag = indexOf
        tabLayout.addTab(tab)
    }

    /**
     * Called by the mediator for each adapter position, so position indexes tabItems directly.
     */
    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.text = tabItems[position].mode_name
    }

    private val fragmentStateAdapter by lazy {
        object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {

            /**
             * Each position gets the fragment class declared by its tab entry, looked up or
             * created through the child fragment manager.
             */
            override fun createFragment(position: Int): Fragment {
                return childFragmentManager.getFragment(
                    tabItems[position].getFragmentClazz()
                )
            }

            override fun getItemCount(): Int {
                return tabItems.size
            }
        }
    }

    /**
     * Notifies only when the fixed explore entry was actually added. For example, with three
     * server tabs it is inserted at 3, but a second call finds it present and changes nothing.
     */
    private fun addExploreTab() {
        val sizeBefore = tabItems.size
        addTab(HomeTabEntity(true, "COMMENT_HALL", "影评大厅"))
        if (tabItems.size > sizeBefore) {
            fragmentStateAdapter.notifyItemInserted(sizeBefore)
        }
    }

    private fun loadData() {
        // onSuccess and requestFinish can both call addExploreTab in one request, and the
        // duplicate check in addTab keeps that from adding a second copy.
        getApiServiceInstance().getHomeExplore().enqueue(object : BaseRetrofitCallBack<List<HomeTabEntity>>() {
            override fun onSuccess(call: Call<List<HomeTabEntity>>, response: Response<List<HomeTabEntity>>, entity: List<HomeTabEntity>) {
                if (entity.isEmpty()) {
                    addExploreTab()
                } else {
                    val sizeBefore = tabItems.size
                    entity.forEach { homeTabEntity ->

                        homeTabEntity.isSelected = homeTabEntity.isExplore()
                        addTab(homeTabEntity)

                    }
                    // With two items stored and three new ones received, this notifies the range
                    // from 2 with a count of 3. If nothing new arrives, no notification is sent.
                    if (tabItems.size > sizeBefore) {
                        fragmentStateAdapter.notifyItemRangeInserted(sizeBefore, tabItems.size - sizeBefore)
                    }
                }
            }

            override fun requestFinish() {
                addExploreTab()
            }
        })
        // Refreshes the download indicator on every load, including reloads after a network
        // change.
        PumpkinGlobal.getInstance().mloadOperator.getDownloadStateForHomePage(downloadStateListener)
    }

    private val downloadStateListener = object : VideoDownloadOperator.DownloadStateListener {
        override fun stateAndPercent(state: Int, percent: Float) {
            syncState(state, percent)
        }
    }

    fun setProgress(progress: Float) {
        if (!ModeManager.getInstance().isStandMode) {
            return
        }
        downloadStateView?.setProgress(progress)
    }

    /**
     * State 4 shows the view only when the stored click flag is true. Any other state always shows
     * it. The state is then passed to the view outside of stand mode checks on visibility.
     */
    fun setState(state: Int) {
        if (!ModeManager.getInstance().isStandMode) {
            return
        }
        when (state) {
            4 -> {
                if (SPUtils.getInstance().getBoolean("DOWNLOAD_COMPLETED_CLICK_STATE", false)) {
                    downloadStateView?.visibility = View.VISIBLE
                } else {
                    downloadStateView?.visibility = View.GONE
                }
            }
            else -> {
                downloadStateView?.visibility = View.VISIBLE
            }
        }

        downloadStateView?.setStateForOutSize(state)
    }

    /**
     * Sets the state before the progress, so the visibility is decided before the progress value
     * is drawn.
     */
    fun syncState(state: Int, percent: Float) {
        setState(state)
        setProgress(percent)
    }
}
