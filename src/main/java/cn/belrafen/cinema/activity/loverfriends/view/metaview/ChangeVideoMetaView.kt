/*
 * Shows an overlay with a change-video button and reports taps on it through an intent sender. The
 * layout is inflated in the first init block, before the property lookups run, so findViewById can
 * find the children. The second init block then wires clicks using those fields. Callers show or
 * hide the container with setData and read the state back with getViewStatus. Taps do nothing
 * until setSender has given a non-null sender.
 */
package cn.belrafen.cinema.activity.loverfriends.view.metaview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.core.CoverChangeVideoIntent
import cn.belrafen.cinema.theme.onSafeClick
import com.belrafen.vcinemalibrary.cover.IIntentSender

class ChangeVideoMetaView : FrameLayout, IChangeVideoMeta {
    init {
        // Kotlin runs init blocks and property initializers in declaration order. If this block
        // moved below the fields, findViewById would return null and the non-null fields would
        // throw.
        LayoutInflater.from(context).inflate(R.layout.cover_meta_lover_friends_change_video, this, true)
    }

    private val videoChangeBn: View = findViewById(R.id.videoChangeBn)
    private val viewContainer: View = findViewById(R.id.llContainer)

    private var sender: IIntentSender? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        videoChangeBn.onSafeClick {
            // Sends an intent with type 7. With no sender set, the safe call drops the tap.
            sender?.sendIntent(CoverChangeVideoIntent(type = 7))
        }
        // Swallow clicks on the container so they don't reach the views below
        viewContainer.setOnClickListener { }
    }
    /**
     * True only while the container is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    override fun getViewStatus(): Boolean {
        return viewContainer.visibility == View.VISIBLE
    }

    /**
     * True shows the container. False hides it with GONE, so it takes no layout space. Visibility
     * is written only when it actually changes.
     */
    override fun setData(data: Boolean) {
        val currentVisibility = viewContainer.visibility
        if (data) {
            if (currentVisibility != View.VISIBLE) {
                viewContainer.visibility = View.VISIBLE
            }
        } else {
            if (currentVisibility == View.VISIBLE) {
                viewContainer.visibility = View.GONE
            }
        }
    }

    override fun setSender(intentSender: IIntentSender?) {
        this.sender = intentSender
    }
}
