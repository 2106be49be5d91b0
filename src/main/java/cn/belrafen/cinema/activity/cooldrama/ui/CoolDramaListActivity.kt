/*
 * Shows a screen that hosts a CoolDramaFragment in frame_container, with a back icon and an
 * underlined link to the user's own list. onCreate sets the layout, then initView binds the views
 * and commits the fragment, and then initListener makes this activity the click handler for both
 * views. initListener must run after initView, because it reads lateinit views that initView
 * assigns. The link opens the user's list only when a network connection is present; otherwise it
 * shows a toast and stays on this screen.
 */
package cn.belrafen.cinema.activity.cooldrama.ui

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.main.fragment.cooldrama.CoolDramaFragment
import cn.belrafen.cinema.pumpkin_log.CoolDramaLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil

class CoolDramaListActivity : PumpkinBaseActivity(), View.OnClickListener {

    private lateinit var backImg: ImageView
    private lateinit var my_cool_drama: TextView
    private lateinit var frame_container: FrameLayout

    private lateinit var coolFragment: CoolDramaFragment

    fun initListener() {
        backImg.setOnClickListener(this)
        my_cool_drama.setOnClickListener(this)
    }

    fun initView() {
        backImg = findViewById<View>(R.id.icon_back) as ImageView
        my_cool_drama = findViewById<View>(R.id.my_cool_drama) as TextView
        frame_container = findViewById<View>(R.id.frame_container) as FrameLayout
        // Assigning flags sets them to the underline flag alone, so any other paint flags on this
        // text are cleared.
        my_cool_drama.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        //刷剧
        coolFragment = CoolDramaFragment()
        val supportFragmentManager = supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Replace removes any fragment already in frame_container and adds this one; show is
        // chained on the same transaction, and commit schedules it rather than running it at once.
        val replace = fragmentTransaction.replace(R.id.frame_container , coolFragment)
        replace.show(coolFragment).commit()
    }


    override fun onClick(view: View?) {
        // Only the two views registered in initListener are matched; any other id does nothing.
        when (view?.id) {
            R.id.icon_back -> {
                CoolDramaLogManager.coolDramaClickBack()
                finish()
            }
            R.id.my_cool_drama -> {
                // When offline, the click is neither logged nor followed; only a toast is shown
                // for 2000.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                } else {
                    CoolDramaLogManager.coolDramaClickToMyCoolDrama()
                    IntentUtil.jumpToMyCoolDramaActivity(this)
                }
            }


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(requestLayoutId())
        initView()
        initListener()
    }

    private fun requestLayoutId(): Int = R.layout.activity_cool_drama_list


}
