/*
 * Presents the scene list as a bottom sheet built on BaseFixedBottomDialogFragment, with a
 * fixed-height fraction of 0.6 returned by configFixedHeightPercent. The adapter is created
 * together with the fragment. This lets setNewData and setOnItemClickListener work before initView
 * binds the RecyclerView; initView then attaches the adapter and its data. The close icon logs a
 * scene-page close and dismisses. Item taps pass the chosen TemplateInfo to the caller without
 * dismissing.
 */
package cn.belrafen.cinema.activity.loverfriends.dialog

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.adapter.SceneSwitchVerticalAdapter
import cn.belrafen.cinema.entity.TemplateInfo
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.bottom_dialog.BaseFixedBottomDialogFragment

class SceneSwitchVerticalScreenBottomDialog : BaseFixedBottomDialogFragment(), View.OnClickListener {

    private var mTitleCloseView: ImageView? = null
    private var mListView: RecyclerView? = null
    private val mAdapter = SceneSwitchVerticalAdapter()

    override fun getLayoutId(): Int = R.layout.dialog_lover_friend_scene_switch_vertical_screen

    override fun initView(contentView: View) {
        super.initView(contentView)

        mTitleCloseView = contentView.findViewById(R.id.dialog_lover_friend_scene_switch_vertical_screen_title_close)
        mListView = contentView.findViewById(R.id.dialog_lover_friend_scene_switch_vertical_screen_scene_list)

        mListView?.layoutManager = LinearLayoutManager(context)
        mListView?.adapter = mAdapter
        mTitleCloseView?.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_lover_friend_scene_switch_vertical_screen_title_close -> {
                LoverLogManager.reportChooseScenePageClose()
                dismiss()
            }
        }
    }

    // 设置列表数据和当前场景
    fun setNewData(listData: MutableList<TemplateInfo>, currTemplateInfo: TemplateInfo?) {
        mAdapter.setNewData(listData)
        mAdapter.currTemplateInfo = currTemplateInfo
    }

    /**
     * Item的点击事件
     */
    fun setOnItemClickListener(onItemClick: (item: TemplateInfo) -> Unit) {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val currentTemplateInfo = mAdapter.data[position]
            onItemClick(currentTemplateInfo)
        }
    }


    override fun configFixedHeightPercent(): Float {
        return 0.6f
    }
}
