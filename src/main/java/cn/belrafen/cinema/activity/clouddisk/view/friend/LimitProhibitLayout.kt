/*
 * Shows the access-prohibited panel when visiting another user's cloud disk; it only inflates its
 * layout into itself and adds no behavior.
 */
package cn.belrafen.cinema.activity.clouddisk.view.friend

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import cn.belrafen.cinema.R

/**
 * 访问别人的个人云盘页面  显示限制禁止页面
 */

class LimitProhibitLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs){

    init {
        LinearLayout.inflate(context, R.layout.view_cloud_disk_friend_page_limit_prohibit,this)
    }

}
