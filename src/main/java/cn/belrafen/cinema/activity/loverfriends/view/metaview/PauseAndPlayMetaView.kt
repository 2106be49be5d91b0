/*
 * Shows a play/pause button whose icon follows the playing state and whose click handling comes
 * from outside. The first init block inflates the layout ahead of the ivPlayOrPause lookup, and
 * that order must stay. setData(true) makes the button visible and shows the pause icon; false
 * shows the play icon. Clicks run the function given to setPlayOrPauseClick, not the stored
 * sender.
 */
package cn.belrafen.cinema.activity.loverfriends.view.metaview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import cn.belrafen.cinema.R
import com.belrafen.vcinemalibrary.cover.IIntentSender
import android.view.View

class PauseAndPlayMetaView : FrameLayout, IPauseAndPlayMetaView {
    init {
        LayoutInflater.from(context).inflate(
            R.layout.cover_meta_lover_friends_pause_and_play, this, true
        )
    }

    private val ivPlayOrPause: ImageView = findViewById<ImageView>(R.id.ivPlayOrPause)

    private var sender: IIntentSender? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun setData(data: Boolean) {
        // Only true touches visibility. False leaves visibility as it is and just swaps the icon.
        if (data) {
            ivPlayOrPause.visibility = View.VISIBLE
        }
        ivPlayOrPause.setImageResource(
            if (data)
                R.drawable.icon_lover_friends_pause else
                R.drawable.icon_lover_friends_play
        )
    }



    override fun setSender(intentSender: IIntentSender?) {
        this.sender = intentSender
    }

    override fun setPlayOrPauseClick(func: (View) -> Unit) {
        // Each call replaces the previous listener, and the clicked view is passed through to
        // func.
        ivPlayOrPause.setOnClickListener { func(it) }
    }
}
