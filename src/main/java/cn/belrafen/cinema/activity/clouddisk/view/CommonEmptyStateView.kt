/*
 * Shows an empty-state image and message inside a FrameLayout and toggles its own visibility for
 * the StateErrorView contract. The image and text come from constructor values and are pushed into
 * the inflated layout once.
 */
package cn.belrafen.cinema.activity.clouddisk.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import cn.belrafen.cinema.R
import com.belrafen.basic.view.state_view.StateErrorView

/**
 * 通用错误状态视图
 */
class CommonEmptyStateView(context: Context, @DrawableRes var tipImage:Int = R.drawable.icon_cloud_disk_limit_empty,var tipText:String = "Ta的云盘内空空如也"): FrameLayout(context, null), StateErrorView {

    /**
     * 图标状态视图
     */
    private var mTipIconView: AppCompatImageView? = null

    /**
     * 提示内容视图
     */
    private var mTipTextView: TextView? = null


    override fun showErrorView() {
        visibility = View.VISIBLE
    }

    override fun hideErrorView() {
        visibility = View.GONE
    }


    /**
     * Declared after the view fields, so their null initializers run first; placed above them,
     * those initializers would clear the found views. Later changes to tipImage or tipText don't
     * reach the views.
     */
    init {
        inflate(context, R.layout.view_cloud_disk_state_view_empty, this)
        //初始化控件
        mTipIconView = findViewById(R.id.view_cloud_disk_state_view_empty_img)
        mTipTextView = findViewById(R.id.view_cloud_disk_state_view_empty_tip)
        //赋值
        mTipIconView?.setImageResource(tipImage)
        mTipTextView?.text = tipText
    }


}
