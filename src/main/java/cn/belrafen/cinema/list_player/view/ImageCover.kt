/*
 * Shows a still image over the player, filling the cover area, and hides it when the player
 * reports event -99018. onCreateCoverView must run before loadCover or onPlayerEvent, because both
 * touch the lateinit ivCover. loadCover makes the image visible again each time, so a hidden cover
 * can show the next item's image.
 */
package cn.belrafen.cinema.list_player.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.cover.BasePhoneCover
import cn.belrafen.cinema.utils.GlideUtil

/**
 * Player cover showing a still image until the player reports event -99018.
 */
class ImageCover(context: Context) : BasePhoneCover(context) {

    lateinit var ivCover: ImageView

    fun loadCover(url: String?) {
        if (ivCover.visibility != View.VISIBLE) {
            ivCover.visibility = View.VISIBLE
        }

        // Puts 1080 and 607 in place of the <width> and <height> tokens in the URL. A null url
        // stays null, and the same placeholder drawable is used while loading and on error.
        GlideUtil.loadUrl(
            ivCover,
            url?.replace("<width>", "1080")?.replace("<height>", "607"),
            R.drawable.im_video_placeholder,
            R.drawable.im_video_placeholder
        )
    }

    override fun getCoverPriority(): Int = 1

    override fun onCreateCoverView(context: Context?): View {
        ivCover = ImageView(context)
        ivCover.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        ivCover.scaleType = ImageView.ScaleType.FIT_CENTER
        // A clickable view consumes touches, so taps on the image do not reach the views beneath
        // it.
        ivCover.isClickable = true
        return ivCover
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99018 -> {
                ivCover.setVisibility(View.GONE)
            }
        }
    }
}
