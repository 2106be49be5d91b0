/*
 * Builds the AR device download screen with two tabs, downloaded and downloading, each backed by a
 * fragment created for the intent's deviceId. onCreate fills the parallel title and fragments
 * lists first, then initView hands both to a FragmentAdapter and links the TabLayout to the
 * ViewPager. It also gives each tab a custom TextView and records action logs on tab selection and
 * on back.
 */
package cn.belrafen.cinema.activity.ar_device

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.fragment.ARDeviceDownloadedFragment
import cn.belrafen.cinema.activity.ar_device.fragment.ARDeviceDownloadingFragment
import cn.belrafen.cinema.activity.movie_person.adapter.FragmentAdapter
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.google.android.material.tabs.TabLayout
import com.belrafen.vcinemalibrary.base.BaseActivity

import java.util.ArrayList

/**
 * ar 下载页
 */

class ARDeviceDownloadActivity : BaseActivity() {

    /**
     * Parallel to fragments, so title[i] labels fragments[i]; both must be filled before initView
     * runs, because it reads their sizes.
     */
    private val title = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    private lateinit var mARDeviceDownloadViewPager: ViewPager
    private lateinit var mARDeviceDownloadTabLayout: TabLayout
    private lateinit var mARDeviceDownloadBack: ImageView
    private var deviceId: String? = null

    private fun initView(){
        mARDeviceDownloadBack = findViewById(R.id.activity_ar_device_download_iv_back)
        mARDeviceDownloadTabLayout = findViewById(R.id.activity_ar_device_download_tab_layout)
        mARDeviceDownloadViewPager = findViewById(R.id.activity_ar_device_download_view_pager)

        mARDeviceDownloadTabLayout.setTabTextColors(Color.parseColor("#807F89"),Color.parseColor("#FEFEFF"))
        mARDeviceDownloadViewPager.adapter = FragmentAdapter(supportFragmentManager, fragments, title)
        // setupWithViewPager creates tabs from the adapter, so getTabAt below finds one tab per
        // title.
        mARDeviceDownloadTabLayout.setupWithViewPager(mARDeviceDownloadViewPager)
        // Reuses the normal and selected colors set just above, so each custom TextView switches
        // between grey and white with selection.
        val colorStateList = mARDeviceDownloadTabLayout.tabTextColors
        for (i in 0 until title.size) {
            val tabAt = mARDeviceDownloadTabLayout.getTabAt(i)
            // Only tabs without a TextView custom view get one, so existing labels are not
            // replaced.
            if (tabAt?.customView !is TextView) {
                val textView = TextView(mARDeviceDownloadTabLayout.context)
                textView.setTextColor(colorStateList)
                textView.text = title[i]
                textView.textSize = 18f

                tabAt?.customView = textView
            }
        }
        mARDeviceDownloadTabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // Both selected and unselected set 18f, so the text size never changes and only the
            // color marks the selected tab.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    val textView = tab.customView as TextView
                    textView.textSize = 18f
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 is the downloaded tab and 1 the downloading tab, following the order
                // used in onCreate; any other position logs nothing.
                when (tab.position) {
                    0 -> VCLogGlobal.getInstance().setActionLog("AR50")
                    1 -> VCLogGlobal.getInstance().setActionLog("AR51")
                }
                if (tab.customView != null) {
                    val textView = tab.customView as TextView
                    textView.textSize = 18f
                }
            }

        })
        // This is 2 here, so neither fragment's page is torn down while the other tab is shown.
        mARDeviceDownloadViewPager.offscreenPageLimit = fragments.size
        mARDeviceDownloadBack.setOnClickListener {
            //点击返回
            VCLogGlobal.getInstance().setActionLog("AR52")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_download)
        deviceId = intent.getStringExtra("deviceId")
        title.add("已下载")
        title.add("下载中")
        // Both fragments receive the deviceId, which is null if the intent lacks the extra.
        val mARDeviceDownloadFragment = ARDeviceDownloadedFragment(deviceId)
        val mARDeviceDownloadingFragment = ARDeviceDownloadingFragment(deviceId)

        fragments.add(mARDeviceDownloadFragment)
        fragments.add(mARDeviceDownloadingFragment)

        initView()
    }
}
