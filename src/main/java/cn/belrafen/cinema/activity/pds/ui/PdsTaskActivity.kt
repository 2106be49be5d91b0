/*
 * Shows an upload page and a download page in a ViewPager2 whose swiping is turned off, with a
 * SlidingViewPager2TabLayout labelled from TITLES. TITLES and taskFragmentList are index-aligned:
 * position 0 is upload and position 1 is download. Selecting the download page only shows a toast.
 * The close view finishes the activity.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.pds.adapter.PdsTaskPagerAdapter
import cn.belrafen.cinema.utils.view.SlidingViewPager2TabLayout

class PdsTaskActivity : PumpkinBaseActivity() ,View.OnClickListener{

    private lateinit var taskViewPager:ViewPager2
    private lateinit var selectTabLayout:SlidingViewPager2TabLayout
    /**
     * The order must match TITLES, because the tab layout labels pages by index.
     */
    private val taskFragmentList =  arrayListOf<Fragment>(
        PdsUpListFragment(),
        PdsDownloadListFragment()
    )

    private fun initListener(){
        taskViewPager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // getOrNull returns null for an out-of-range position, so no toast is shown.
                // Position 1 maps to TASK_DOWNLOAD_TITLE and triggers the toast.
                if(TITLES.getOrNull(position) == TASK_DOWNLOAD_TITLE){
                    ToastUtil.showToast("功能在赶来的路上！")
                }
            }
        })
    }

    private fun initView() {
        selectTabLayout = findViewById(R.id.view_select_layout)
        taskViewPager = findViewById(R.id.vp_pds_up_file) as ViewPager2
        // Swipe gestures cannot change the page.
        taskViewPager.isUserInputEnabled = false
        taskViewPager.adapter = PdsTaskPagerAdapter(
            supportFragmentManager, lifecycle
        ).also {
            it.setFragmentList(taskFragmentList)
        }

        findViewById<View>(R.id.view_close_activity).setOnClickListener(this)
        // Passes the titles in the same order as the fragment list.
        selectTabLayout.setViewPager(taskViewPager, TITLES)
    }

    override fun onClick(v: View?) {
        // A null view returns without doing anything.
        v?:return
        when(v.id){
            R.id.view_close_activity -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_pds_up_list)
        // initView must run first, because initListener reads the lateinit taskViewPager and would
        // throw if it were unassigned.
        initView()
        initListener()
    }
    companion object{

        const val TASK_DOWNLOAD_TITLE = "下载"
        const val TASK_UP_TITLE = "上传"
        private val TITLES = arrayOf(
            TASK_UP_TITLE,
            TASK_DOWNLOAD_TITLE
        )
    }
}
