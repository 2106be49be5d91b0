/*
 * Shows the scene list in a popup window built on BaseFullAnimPopupWindow. TemplateInfo rows are
 * listed through SceneSwitchVerticalAdapter in a vertical LinearLayoutManager. Callers fill the
 * list with setNewData and receive taps through setOnItemClickListener. Both of these go through
 * the adapter that initView creates.
 */
package cn.belrafen.cinema.activity.loverfriends.dialog

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.adapter.SceneSwitchVerticalAdapter
import cn.belrafen.cinema.entity.TemplateInfo
import cn.belrafen.cinema.view.popup_window.BaseFullAnimPopupWindow

/**
 * 场景切换 - 横屏样式
 */
class SceneSwitchHorizontalScreenDialog(activity: AppCompatActivity) : BaseFullAnimPopupWindow(activity) {

    private var mListView: RecyclerView? = null
    private var mAdapter: SceneSwitchVerticalAdapter? = null

    override fun initLayoutId(): Int = R.layout.dialog_scene_switch_horizontal_screen


    override fun View.initView() {
        mListView = findViewById(R.id.dialog_scene_switch_horizontal_screen_list)

        mAdapter = SceneSwitchVerticalAdapter()
        mListView?.layoutManager = LinearLayoutManager(context)
        mListView?.adapter = mAdapter
    }

    override fun initData() {
    }

    /**
     * 设置列表数据
     */
    fun setNewData(data: MutableList<TemplateInfo>) {
        // Calls made before initView has created the adapter do nothing, because of the safe call.
        mAdapter?.setNewData(data)
    }

    /**
     * Item的点击事件
     */
    fun setOnItemClickListener(onItemClick: (item: TemplateInfo?) -> Unit) {
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val templateInfo = mAdapter?.data?.get(position)
            onItemClick(templateInfo)
        }
    }
}
