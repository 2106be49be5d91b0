/*
 * A FrameLayout serving as one user pit; PercentTemplateLayout creates six, places them by
 * percentage and finds them by tag.
 */
package cn.belrafen.cinema.activity.loverfriends.view.template.v3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class PercentTemplateRtcView : FrameLayout, View.OnClickListener {
     constructor(context: Context,attrs: AttributeSet?  = null) : super(context,attrs)

    override fun onClick(v: View?) {

    }

}
