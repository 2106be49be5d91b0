/*
 * Error state view that fills its picture and message from the constructor, defaulting to the
 * no-network image and the net error string. showErrorView and hideErrorView only toggle its own
 * visibility, using GONE so the hidden view frees its space.
 */
package cn.belrafen.cinema.activity.videoplay.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import cn.belrafen.cinema.R

import com.belrafen.basic.view.state_view.StateErrorView

/**
 * 通用的StateView，传入错误状态图片和提示语即可
 * [bgImageResId] 传入的状态图，例如 网络没链接、加载失败
 * [content] 传入的提示语
 * [context] activity
 *
 */
class NetErrorStateView(
    context: Context,
    @DrawableRes bgImageResId: Int = R.drawable.img_no_net,
    content: String = context.getString(R.string.net_error_state)
) : FrameLayout(context, null), StateErrorView {

    init {
        // Passing this as root attaches the layout as children of this FrameLayout, so the lookups
        // below find them.
        View.inflate(context, R.layout.view_ticket_player_net_error, this)
        findViewById<ImageView>(R.id.view_net_error).apply {
            setImageResource(bgImageResId)
        }
        findViewById<TextView>(R.id.view_no_error_text).apply {
            text = content
        }
    }

    override fun showErrorView() {
        visibility = VISIBLE
    }

    override fun hideErrorView() {
        visibility = GONE
    }
}
