/*
 * Shows the logged-in user's widgets in a tabbed pager, with an avatar preview, a submit button
 * and an optional countdown until the selected item is taken down. Each tab is a
 * PersonWidgetItemFragment built once per entry in WIDGET_TAB_TITLE_LIST, and WIDGET_TYPE_MAP
 * turns a tab id into that fragment's index. Child fragments report selections and loaded pages
 * through personSectionCallback, which passes them on to the view model. The view model's
 * observables then drive the titles, the submit state, the avatar and the timer. Changing page
 * refreshes the new section and cancels any running countdown.
 */
package cn.belrafen.cinema.activity.personwidgetext

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.personwidgetext.logic.IPersonWidgetListSectionCallback
import cn.belrafen.cinema.activity.personwidgetext.logic.IPersonWidgetSection
import cn.belrafen.cinema.activity.personwidgetext.viewmodel.PersonWidgetViewModel
import cn.belrafen.cinema.activity.personwidgetext.viewmodel.PersonWidgetViewModel.Companion.TAB_LIMITED_INDEX
import cn.belrafen.cinema.activity.personwidgetext.viewmodel.PersonWidgetViewModel.Companion.WIDGET_TAB_TITLE_LIST
import cn.belrafen.cinema.activity.personwidgetext.viewmodel.PersonWidgetViewModel.Companion.WIDGET_TYPE_MAP
import cn.belrafen.cinema.entity.personwidget.PersonWidgetEntity
import cn.belrafen.cinema.network.net.NetBaseFragment
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.view.SlidingViewPager2TabLayout
import cn.belrafen.cinema.view.WidgetAvatarView

class PersonWidgetShowFragment : NetBaseFragment<PersonWidgetViewModel>() {
    private val tabLayout: SlidingViewPager2TabLayout by lazy { findViewById(R.id.tabLayout) }
    private val vpContainer: ViewPager2 by lazy { findViewById(R.id.vpContainer) }
    private val tvSubTitle: TextView by lazy { findViewById(R.id.tvSubTitle) }
    private val tvMainTitle: TextView by lazy { findViewById(R.id.tvMainTitle) }
    private val actionSubmitView: View by lazy { findViewById(R.id.actionSubmitView) }
    private val wavFaceUrl: WidgetAvatarView by lazy { findViewById(R.id.wavFaceUrl) }
    /**
     * Read once on first use, so later changes to the logged-in user's info are not picked up
     * here.
     */
    private val userPhoto: String? by lazy { LoginUserManager.getInstance().getUserInfo()?.user_photo }
    private val viewGoWidgetShop by lazy { findViewById<View>(R.id.viewGoWidgetShop) }

    /**
     * Holds at most one countdown; it is cancelled before any replacement, on page change and in
     * onDestroyView.
     */
    private var timer: CountDownTimer? = null
    private val personSectionCallback = object : IPersonWidgetListSectionCallback {
        override fun selected(pos: Int, item: PersonWidgetEntity?, titleIdentification: String?) {
            vm.selectedItem(pos, item, titleIdentification)
        }

        override fun loadMoreData(itemList: MutableList<PersonWidgetEntity>, id: String?) {
            // launchWhenCreated waits until the lifecycle is at least CREATED; false marks an
            // appended page rather than a refresh.
            lifecycleScope.launchWhenCreated {
                vm.updateWareInfo(itemList, false)
            }
        }

        override fun refreshData(
            itemList: MutableList<PersonWidgetEntity>,
            id: String?
        ) {
            lifecycleScope.launchWhenCreated {
                // An empty refresh is handled like a failed one: the submit view is hidden and the
                // avatar widget is cleared.
                if (itemList.isNotEmpty()) {
                    if (actionSubmitView.isVisible.not()) {
                        actionSubmitView.isVisible = true
                    }
                    // An id missing from WIDGET_TYPE_MAP gives no section, so no item is
                    // preselected, but the list still reaches the view model.
                    getPersonWidgetSection(id)?.selectItemPos(0)
                    vm.updateWareInfo(itemList, true)
                } else {
                    changeToErrorOrEmptyView()
                }
            }
        }

        override fun refreshDataError() {
            lifecycleScope.launchWhenCreated {
                changeToErrorOrEmptyView()
            }
        }

    }
    /**
     * createFragment hands out the prebuilt instances from fragmentList, so page index and
     * fragmentList index always name the same fragment, which getPersonWidgetSection relies on.
     */
    inner class PersonWidgetPagerAdapter : FragmentStateAdapter(childFragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            return WIDGET_TAB_TITLE_LIST.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }

    /**
     * One fragment per title, in title order, all sharing the same callback; each gets its title
     * and its empty-state title as arguments.
     */
    private val fragmentList: ArrayList<Fragment> by lazy {
        ArrayList<Fragment>().apply {
            WIDGET_TAB_TITLE_LIST.forEach {
                PersonWidgetItemFragment::class.java.newInstance().also { frag ->
                    frag.arguments = Bundle().apply {
                        putString("bundle_key_title", it)
                        putString("bundle_key_empty_title", vm.getEmptyTitle(it))
                    }
                    frag.personWidgetSectionCallback = personSectionCallback
                    add(frag)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_person_widget_show
    override fun getViewModelClass(): Class<PersonWidgetViewModel> = PersonWidgetViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        initViewPager()
        initTabLayout()
        initClick()
    }

    override fun getServerData() {
        vm.fetchWidgetShopUrl()
    }

    override fun initListener() {
        super.initListener()
        // The value is a Triple of end time, item and tab id; the old timer is cancelled first, so
        // a null end time both stops the countdown and hides the subtitle.
        vm.timerObservable.observe(viewLifecycleOwner, {
            timer?.cancel()
            if (it?.first != null) {
                tvSubTitle.isVisible = true
                createTimer(it.first!!, it.second, it.third)
            } else {
                tvSubTitle.isVisible = false
            }
        })
        vm.submitTitleObservable.observe(viewLifecycleOwner, {
            tvMainTitle.text = it
        })

        vm.submitEnableObservable.observe(viewLifecycleOwner, {
            // Selected is the inverse of enabled, so a disabled button shows its selected style.
            actionSubmitView.isSelected = !it
            actionSubmitView.isEnabled = it
        })

        vm.changeItemObservable.observe(viewLifecycleOwner, {
            // The first value picks the section by tab id; the other two are passed on to
            // notifyItemChange unchanged.
            val section = getPersonWidgetSection(it?.first)
            section?.notifyItemChange(it?.second, it?.third)
        })

        vm.showTopItemObservable.observe(viewLifecycleOwner, {
            if (it != null) {
                // With no user photo, an empty string is passed as the face image.
                wavFaceUrl.loadImage(userPhoto ?: "", null, it.widget_url)
            }
        })
    }


    fun onBackPressed() {
        lifecycleScope.launchWhenCreated {
            vm.onBackPressed()
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops onTick from writing into the subtitle once the view is gone.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    //进来的时候直接跳转到指定的页签
    private fun initTabLayout() {
        vpContainer.adapter = PersonWidgetPagerAdapter()
        vm.canReportMove = false
        // A "tabId" argument is mapped to an index by the view model; if it is absent or unknown,
        // the pager opens on TAB_LIMITED_INDEX.
        vpContainer.setCurrentItem(getRemoteGoIndex() ?: TAB_LIMITED_INDEX)
        tabLayout.setViewPager(vpContainer, WIDGET_TAB_TITLE_LIST)

    }

    internal fun changeToErrorOrEmptyView() {
        actionSubmitView.isVisible = false
        wavFaceUrl.loadWidget("", null)
    }

    internal fun getPersonWidgetSection(id: String?): IPersonWidgetSection? {
        // Returns null for a null or unmapped id, an index past the list, or a fragment that is
        // not an IPersonWidgetSection.
        val index = WIDGET_TYPE_MAP[id]?.index ?: return null
        return fragmentList.getOrNull(index) as? IPersonWidgetSection
    }

    private fun initViewPager() {
        vpContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val curPos = vm.curPos
                // Only a real change of page acts, so selecting the page already stored in the
                // view model neither refreshes nor cancels the timer.
                if (curPos == null || curPos != position) {
                    vm.updatePosition(position)
                    timer?.cancel()
                    val section = fragmentList.getOrNull(position) as? IPersonWidgetSection
                    section?.refresh()
                }
            }
        })
    }

    private fun initClick() {
        actionSubmitView.onSafeClick { vm.clickSubmitBn() }
        viewGoWidgetShop.onSafeClick {
            vm.clickJumpToWidgetShop(context)
            // Marks the current tab's section so it can refresh when the screen resumes after the
            // shop.
            val section = getPersonWidgetSection(vm.curTabId)
            section?.setResumeRefresh()

        }
    }

    /**
     * 返回传入的事宜页签位置
     */
    private fun getRemoteGoIndex() = arguments?.getString("tabId")?.let { vm.getIndexById(it) }

    /**
     * 创建一个新的Timer对象
     * @param endTime 结束时间
     */
    private fun createTimer(endTime: Long, item: PersonWidgetEntity?, id: String?) {
        // Remaining time is clamped to zero when the end time has already passed.
        val time = endTime - System.currentTimeMillis()
        val target = if (time < 0) 0L else time
        timer = object : CountDownTimer(target, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3,725,000 ms gives hour 1, minute 62 % 60 = 2, second 5000 / 1000 = 5,
                // shown as 01:02:05. Hours are not wrapped, so they can exceed 24.
                val hour = millisUntilFinished / 3600000
                val minute = millisUntilFinished / 60000 % 60
                val second = millisUntilFinished % 60000 / 1000
                val text = String.format("即将在 %s:%s:%s 后下架", getTimeDesc(hour), getTimeDesc(minute), getTimeDesc(second))
                tvSubTitle.text = text
            }

            private fun getTimeDesc(time: Long): String {
                // Pads values below ten with a leading zero.
                return if (time < 10) "0$time" else "$time"
            }

            override fun onFinish() {
                // A timer that outlived a change of selection or tab ends silently; only the item
                // and tab it was created for are rechecked.
                if (vm.curSelectedItem != item) return
                if (id != vm.curTabId) return
                vm.checkShowTime(item, id)
                val section = getPersonWidgetSection(id)
                // A null position is passed with the item, so the section locates the entry from
                // the item.
                section?.notifyItemChange(null, item)
            }

        }
        timer?.start()
    }

}
