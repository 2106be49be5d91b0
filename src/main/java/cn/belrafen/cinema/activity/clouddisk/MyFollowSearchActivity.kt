/*
 * Opens a follow-search screen: a search field gets focus with the keyboard shown, and a follow
 * list uses a FollowListAdapter. Pressing enter or the D-pad centre in the field shows a "搜索"
 * toast and hides the keyboard. initListener reads searchView, which is lateinit and assigned in
 * initView, so initView must run first.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.adapter.FollowListAdapter
import cn.belrafen.cinema.activity.clouddisk.vm.MyFollowListViewModel
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.extension.hideKeyBoard
import cn.belrafen.cinema.utils.extension.showKeyBoard
import cn.belrafen.cinema.utils.res.ResDecoder
import cn.belrafen.cinema.view.ClearEditText

class MyFollowSearchActivity : PumpkinBaseActivityVM<MyFollowListViewModel>(R.layout.act_my_follow_search), View.OnClickListener {
    private var mAdapter = FollowListAdapter()
    private lateinit var searchView: ClearEditText

    override fun initListener() {
        // Only key-down of DPAD_CENTER or ENTER is handled; other keys and key-up pass straight
        // through.
        searchView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                ToastUtil.showToast("搜索")
                searchView.hideKeyBoard(this)
            }
            // Returning false passes the key on to normal handling, so the field still receives
            // input. Only key down runs this block, so one press acts once.
            return@setOnKeyListener false
        }
    }

    override fun initView() {
        searchView = findView<ClearEditText>(R.id.search_view)
        // The keyboard is raised as soon as the views are bound, so the user can type at once.
        searchView.showKeyBoard()

        findView<View>(R.id.left_button).onSafeClick {
            finish()
        }
        // The title text comes from a string resource through ResDecoder.
        findView<TextView>(R.id.top_title_content).setText(ResDecoder.getStringRes(R.string.follow))

        val recyclerView = findView<RecyclerView>(R.id.activity_cloud_disk_my_follow_list_layout)
        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {

    }
}
