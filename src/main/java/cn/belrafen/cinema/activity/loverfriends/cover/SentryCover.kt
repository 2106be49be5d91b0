/*
 * A cover that supplies an empty zero-size view and ignores every player, error and receiver
 * event. It fills a cover slot without drawing anything or reacting to events.
 */
package cn.belrafen.cinema.activity.loverfriends.cover

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.belrafen.base.player.receiver.BaseCover

/**
 * 守护模式cover
 */
class SentryCover(context: Context?) : BaseCover(context) {

    /**
     * 创建一个view
     */
    override fun onCreateCoverView(context: Context?): View {
        val view = View(context)
        // A width and height of 0 keep the view from taking any layout space.
        view.layoutParams = ViewGroup.LayoutParams(0, 0)
        return view
    }


    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

}
