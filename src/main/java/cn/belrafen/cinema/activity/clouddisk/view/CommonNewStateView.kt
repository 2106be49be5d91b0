/*
 * Empty-state view whose layout also shows the current sort choice. At construction it inflates
 * the layout, fills image and message from constructor values, and reads SortManager's sort
 * LiveData once to set a sort icon and label; later sort changes are not observed here.
 * showErrorView and hideErrorView only switch this view between visible and gone.
 */
package cn.belrafen.cinema.activity.clouddisk.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.utils.SortManager
import com.belrafen.basic.view.state_view.StateErrorView

/**
 * 通用错误状态视图
 */
class CommonNewStateView(context: Context, @DrawableRes var tipImage:Int = R.drawable.icon_cloud_disk_limit_empty,var tipText:String = "Ta的云盘内空空如也"): FrameLayout(context, null), StateErrorView {
    override fun showErrorView() {
        visibility = View.VISIBLE
    }

    override fun hideErrorView() {
        visibility = View.GONE
    }

    /**
     * 图标状态视图
     */
    private var mTipIconView: AppCompatImageView? = null

    /**
     * 提示内容视图
     */
    private var mTipTextView: TextView? = null

    private var tvSort:TextView? = null
    private var ivSortLeft:ImageView? = null

    init {
        inflate(context, R.layout.view_cloud_disk_state_view, this)
        //初始化控件
        mTipIconView = findViewById(R.id.view_cloud_disk_state_view_empty_img)
        mTipTextView = findViewById(R.id.view_cloud_disk_state_view_empty_tip)
        //赋值
        mTipIconView?.setImageResource(tipImage)
        mTipTextView?.text = tipText
        tvSort = findViewById(R.id.tvSort)
        ivSortLeft = findViewById(R.id.ivSortLeft)
        ivSortLeft?.apply{
            // The pair's first item is the icon resource; a null value falls back to 0.
            this@apply.setImageResource(SortManager.getInstance().sortParamsLiveData.value?.first?:0)
        }
        tvSort?.apply {
            // The pair's second item is the label text, empty when no value is set.
            text= SortManager.getInstance().sortParamsLiveData.value?.second?:""
        }
    }
}
