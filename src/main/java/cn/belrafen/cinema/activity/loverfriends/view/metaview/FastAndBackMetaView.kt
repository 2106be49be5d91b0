/*
 * Displays a seek indicator: a forward or back icon next to the current position over the total
 * duration. setData redraws everything from one FastAndBackViewState and hides the time container
 * once the state reports the end. The sender is ignored because nothing here sends intents. The
 * init block inflates the layout and must stay above the fields, whose findViewById calls depend
 * on it.
 */
package cn.belrafen.cinema.activity.loverfriends.view.metaview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.core.IMetaView
import cn.belrafen.cinema.activity.loverfriends.state.FastAndBackViewState
import cn.belrafen.cinema.utils.extension.toTimeString
import com.belrafen.vcinemalibrary.cover.IIntentSender

class FastAndBackMetaView : FrameLayout, IMetaView<FastAndBackViewState> {
    init {
        LayoutInflater.from(context).inflate(R.layout.cover_meta_lover_friends_fast_and_back, this, true)
    }

    private val durationImageTip: ImageView = findViewById<ImageView>(R.id.duration_image_tip)
    private val tvCurrent: TextView = findViewById<TextView>(R.id.tv_current)
    private val tvDuration: TextView = findViewById<TextView>(R.id.tv_duration)
    private val container: View = findViewById<View>(R.id.live_view_ll_center_time)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    override fun setData(data: FastAndBackViewState) {

            // Only the container's visibility depends on isEnd. The text and icon below are still
            // refreshed, so they are current when the container shows again.
            container.visibility = if (data.isEnd) View.GONE else View.VISIBLE
            // The trailing slash on the current time makes the two text views read as one
            // current/total label.
            tvCurrent.text = "${data.curTime.toTimeString()}/"
            tvDuration.text = "${data.allTime.toTimeString()}"
            // isFast picks the forward icon; otherwise the back icon is shown.
            durationImageTip.setImageResource(
                if (data.isFast) R.drawable.icon_state_front else
                    R.drawable.icon_state_back
            )

    }

    /**
     * Nothing in this view sends intents, so the sender is not kept.
     */
    override fun setSender(intentSender: IIntentSender?) {

    }
}
