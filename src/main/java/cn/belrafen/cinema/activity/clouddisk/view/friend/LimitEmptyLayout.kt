/*
 * A static panel with no data, listeners or methods of its own; constructing it only inflates its
 * layout into itself.
 */
package cn.belrafen.cinema.activity.clouddisk.view.friend

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import cn.belrafen.cinema.R

/**
 * 好友云盘页面权限限制，空分享
 */
class LimitEmptyLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_cloud_disk_friend_page_limit_empty, this)

    }
}
