/*
 * Renders the same scene list as a popup layout rather than a window. It uses the bg_play_popup
 * drawable as its background and returns 0f from the transparency hook. setNewData loads the list
 * and hands the current scene to the adapter. A tap passes the chosen TemplateInfo to the caller
 * and then dismisses. Every call to dismiss reports a scene-page close event through
 * LoverLogManager.
 */
package cn.belrafen.cinema.activity.loverfriends.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.adapter.SceneSwitchVerticalAdapter
import cn.belrafen.cinema.entity.TemplateInfo
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.view.comments.base.BaseFullAnimPopupLayout

class SceneSwitchHorizontalScreenViewDialog(
    mContext: Context,
    attrs: AttributeSet? = null
) : BaseFullAnimPopupLayout(mContext, attrs) {

    private var mListView: RecyclerView? = null
    private var mAdapter: SceneSwitchVerticalAdapter? = null


    override fun initLayoutId(): Int {
        return R.layout.dialog_scene_switch_horizontal_screen
    }

    override fun View.initView() {
        mListView = findViewById(R.id.dialog_scene_switch_horizontal_screen_list)

        mAdapter = SceneSwitchVerticalAdapter()
        mListView?.layoutManager = LinearLayoutManager(context)
        mListView?.adapter = mAdapter
    }

    override fun initData() {
        // doNothing
    }

    override fun dismiss() {
        // The base dismiss runs first and the close event is logged after it. Because item taps
        // also call dismiss, picking a scene logs a close as well.
        super.dismiss()
        LoverLogManager.reportChooseScenePageClose()
    }

    /**
     * 设置背景
     */
    override fun initBackgroundDrawable(): Drawable? {
        return ContextCompat.getDrawable(mContext, R.drawable.bg_play_popup)
    }


    /**
     * 添加数据的时候同时将当前场景显示出来
     */
    fun setNewData(data: MutableList<TemplateInfo>, currTemplateInfo: TemplateInfo?) {
        mAdapter?.setNewData(data)
        // The current scene is assigned after the list is replaced. Both calls are skipped if
        // initView has not yet created the adapter.
        mAdapter?.currTemplateInfo = currTemplateInfo
    }

    /**
     * Item的点击事件
     */
    fun setOnItemClickListener(onItemClick: (item: TemplateInfo?) -> Unit) {
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val templateInfo = mAdapter?.data?.get(position)
            // The caller's callback runs before dismiss, so it sees the choice before the close
            // event is logged.
            onItemClick(templateInfo)
            dismiss()
        }
    }

    /**
     * 设置透明度
     */
    override fun initTransparency(): Float {
        return 0f
    }
}
