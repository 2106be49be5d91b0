/*
 * Screen with two tabs, "挂件" and "图标", each backed by a fragment in a `ViewPager`. `onCreate`
 * fills the parallel title and fragment lists and reads `fromPage` before calling `initView`,
 * because `initView` builds the adapter, tab views and first selection from them. The first tab is
 * selected when the caller is "PersonalInformationActivity"; otherwise the second is. An EventBus
 * message "FINISH_PLAYER_ACTIVITY" changes the back button so it opens the home page instead of
 * just finishing.
 */
package cn.belrafen.cinema.activity.setting

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.main.core.GroupTabItem
import cn.belrafen.cinema.activity.movie_person.adapter.FragmentAdapter
import cn.belrafen.cinema.activity.personwidgetext.PersonWidgetShowFragment
import cn.belrafen.cinema.activity.setting.fragment.LauncherIconFragment
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.utils.IntentUtil

import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LauncherIconActivity : PumpkinBaseActivity() {
    private lateinit var mLauncherIconBack: ImageView
    private lateinit var mLauncherIconTabLayout: TabLayout
    private lateinit var mLauncherIconViewPager: ViewPager
    /**
     * Set in `onCreate`, with "" as the fallback, before `initView` reads it; reading it earlier
     * would throw.
     */
    private lateinit var fromPage: String
    /**
     * Index i in `title` names the page for `fragments[i]`.
     */
    private val title = ArrayList<String>()//储存tab标题
    private val fragments = ArrayList<Fragment>()//储存fragment
    /**
     * Set only by the EventBus handler; read when the back button is tapped.
     */
    private var needGoHomePage = false

    /**
     * Delivered on the main thread while the activity is registered, that is, between `onCreate`
     * and `onDestroy`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "FINISH_PLAYER_ACTIVITY" -> {
                needGoHomePage = true
            }
        }
    }

    fun initView() {
        mLauncherIconBack = findViewById<View>(R.id.activity_launcher_icon_iv_back) as ImageView
        mLauncherIconTabLayout = findViewById<View>(R.id.activity_launcher_icon_tab_layout) as TabLayout
        mLauncherIconViewPager = findViewById<View>(R.id.activity_launcher_icon_view_pager) as ViewPager
        //下面针对TabLayout的属性进行更改
        mLauncherIconTabLayout.setTabTextColors(Color.parseColor("#9F9F9F"), Color.parseColor("#FFFFFF"))
        mLauncherIconViewPager.adapter = FragmentAdapter(supportFragmentManager, fragments, title)
        // This creates the tabs from the adapter, so the loop below can only find tabs after this
        // call.
        mLauncherIconTabLayout.setupWithViewPager(mLauncherIconViewPager)
        // A state list with separate selected and unselected colours, so each custom `TextView`
        // changes colour as the selection moves.
        val textColors = mLauncherIconTabLayout.tabTextColors
        for (i in 0 until title.size) {
            mLauncherIconTabLayout.getTabAt(i)?.let {
                // Existing custom `TextView`s are kept; only tabs without one get a new 18sp
                // label.
                if (it.customView == null || it.customView !is TextView) {
                    val textview = TextView(mLauncherIconTabLayout.context)
                    textview.setTextColor(textColors)
                    textview.text = title[i]
                    textview.textSize = 18F
                    it.customView = textview

                }
            }

        }
        // `TextUtils.equals` on the value read in `onCreate`; an empty or other value selects the
        // second tab.
        if (TextUtils.equals("PersonalInformationActivity", fromPage)) {
            mLauncherIconTabLayout.getTabAt(0)?.select()
        } else {
            mLauncherIconTabLayout.getTabAt(1)?.select()
        }
        mLauncherIconTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The cast relies on the custom views having been made `TextView`s in the loop
                // above.
                if (tab.customView != null) {
                    val textview = tab.customView as TextView?
                    textview!!.textSize = 18F
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    val textview = tab.customView as TextView?
                    textview!!.textSize = 18F
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // With two pages this keeps both fragments alive, so switching tabs does not rebuild
        // either one.
        mLauncherIconViewPager.offscreenPageLimit = fragments.size
        mLauncherIconBack.setOnClickListener {
            if (needGoHomePage) {
                IntentUtil.jumpHomePageNew(this, GroupTabItem.GROUP_HOME, null)
            } else {
                finish()
            }
        }
    }

    /**
     * Swipe-back is off here and is also switched off with `setSwipeBackEnable` in `onCreate`.
     */
    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher_icon)
        // Registered before `initView`, so a finish event that arrives during setup is still
        // recorded.
        EventBus.getDefault().register(this)
        setSwipeBackEnable(false)
        fromPage = intent?.getStringExtra("fromPage") ?: ""
        title.add("挂件")
        title.add("图标")
        fragments.add(PersonWidgetShowFragment())
        fragments.add(LauncherIconFragment())
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checked first, so teardown does not try to unregister an activity that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
