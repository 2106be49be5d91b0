/*
 * Shows a scrollable list of countries or regions next to a vertical index bar and returns the
 * item the user picks. initView finds the views, builds the adapter and the floating-header
 * decoration, and reads the login type. initListener wires the bar, the back button and the
 * adapter click, then observes the view model. Area data goes to the adapter and group titles go
 * to the bar, so touching a bar title scrolls the list to that group. Picking a child item sets a
 * RESULT_OK result carrying it under "area_selected" and closes the page.
 */
package cn.belrafen.cinema.activity.oversea.ui

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.oversea.adapter.PhoneAreaAdapter
import cn.belrafen.cinema.activity.oversea.model.OverseaSelectAreaVm
import cn.belrafen.cinema.activity.oversea.protocol.IChildData
import cn.belrafen.cinema.activity.oversea.protocol.IRootData
import cn.belrafen.cinema.activity.oversea.ui.view.VerticalSelectBar
import cn.belrafen.cinema.activity.oversea.utils.PhoneAreaFloatDecoration
import cn.belrafen.cinema.pumpkin_log.oversea.OverSeaLogManager

/**
 * 描述 选择地区的页面
 */
class OverseaSelectAreaActivity :
    PumpkinBaseActivityVM<OverseaSelectAreaVm>(R.layout.activity_oversea_select_area) {

    /**
     * The lateinit fields are assigned in initView; reading them in initListener before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PhoneAreaAdapter

    private lateinit var rvList: RecyclerView
    private lateinit var verticalBar: VerticalSelectBar

    /**
     * Falls back to 0 when the starting intent has no "login_type" extra, and is only passed on to
     * the click report.
     */
    private var loginType = 0

    override fun initListener() {
        verticalBar.selectChangedListener = object :VerticalSelectBar.SelectChangedListener{
            override fun selectedChanged(item: String?, index: Int) {
                // A title the adapter cannot find gives -1, and the list then stays where it is.
                val position = adapter.getPositionInGroupList(item)
                if (position != -1) {
                    // The group position is shifted past the header rows. Example: group position
                    // 3 with headerCount 1 gives row 4, and offset 0 puts that row at the top.
                    val index = position + adapter.headerCount
                    (rvList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        index,
                        0
                    )
                }
            }

        }
        findView<View>(R.id.left_button).setOnClickListener {
            OverSeaLogManager.reportBackPhoneArea()
            finish()
        }
        adapter.clickListener = object : PhoneAreaAdapter.PhoneAreaClickListener {
            override fun click(itemData: IRootData?) {
                // Clicks on items that are not IChildData still finish the page but set no result,
                // so the caller sees the default cancelled result.
                if (itemData is IChildData) {
                    with(OverSeaLogManager) {
                        reportClickPhoneArea(loginType, itemData.title, itemData.content)
                    }
                    this@OverseaSelectAreaActivity.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("area_selected", itemData as Parcelable)
                    })
                }
                finish()
            }
        }


        // The observers use the activity as lifecycle owner, so updates arrive only while it is
        // started, and none are set up when mViewModel is null.
        mViewModel?.let {
            it.areaListLiveData.observe(this) {
                adapter.replaceData(it)
                adapter.upDataGroupData()
            }
            it.groupListLiveData.observe(this) {
                verticalBar.selectTitleContents = it
            }
        }
    }

    override fun initView() {
        findView<View>(R.id.left_button).visibility = View.VISIBLE
        val topTitle = findView<TextView>(R.id.top_title_content)
        topTitle.text = "国家或地区"

        rvList = findView(R.id.oversea_select_area_rv)
        verticalBar = findView(R.id.oversea_select_area_vertical_bar)
        // Read here, before any click can happen, so the click report uses the value passed in.
        loginType = intent.getIntExtra("login_type", 0)
        adapter = PhoneAreaAdapter()
        rvList.adapter = adapter
        val rvContainerParent = findView<ViewGroup>(R.id.oversea_select_area_rv_container)
        // The decoration is given both the adapter and the list's container view.
        rvList.addItemDecoration(
            PhoneAreaFloatDecoration(
                adapter,
                rvContainerParent
            )
        )
        rvList.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
    }

}
