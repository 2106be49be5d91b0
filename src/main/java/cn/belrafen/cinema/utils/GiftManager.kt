/*
 * Queues gift animations and shows them one at a time on a GiftView. offerGift either raises the
 * count of a queued gift with the same id and url or appends it, then playNextGift starts it if
 * nothing is showing. showGift loads the url with Glide; a GIF plays once and its end callback
 * clears the view and advances, while a static bitmap or failed load posts run(), which does the
 * same. stop() drops pending runs and blocks later offers and plays.
 */
package cn.belrafen.cinema.utils

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import cn.belrafen.cinema.view.GiftView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.belrafen.vcinemalibrary.entity.GiftNumBean
import java.util.LinkedList

/**
 * 用于管理gif播放的管理调度器
 */
class GiftManager(private var giftView: GiftView) : Runnable {

    private var stopped = false

    private val giftQueue = LinkedList<GiftNumBean>()

    /**
     * Non-null while a gift is loading or on screen; this is the busy flag that serialises
     * playback.
     */
    private var currentGift: GiftNumBean? = null

    /**
     * The no-argument Handler binds to the looper of the thread constructing the manager.
     */
    private val handler = Handler()

    private fun showGift(gift: GiftNumBean) {
        if (currentGift != null) {
            return
        }
        currentGift = gift
        val options = RequestOptions()
        // Skipping the memory cache makes each show load the resource again rather than reuse a
        // cached drawable.
        options.skipMemoryCache(true)
        GlideUtil.loadUrl(giftView, gift.gift_url, object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                if (resource is BitmapDrawable) {
                    // A static image stays for 1500 ms, then run() advances.
                    handler.postDelayed(this@GiftManager, 1500)
                }
                if (resource is GifDrawable) {
                    // One loop means onAnimationEnd fires after a single play.
                    resource.setLoopCount(1)
                    resource.registerAnimationCallback(animationCallback)
                    giftView.onResourceReady(gift.gifCount)
                }
                if (gift.gift_effect == "shock") {
                    ShakeHelper.shakeLittle()
                }
                // Returning false lets Glide still place the resource into the view.
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                // A failed load has no end callback either, so run() clears it and advances the queue.
                handler.post(this@GiftManager)
                return false
            }
        }, 0, 0, options)
    }


    private fun playNextGift() {
        if (stopped) {
            return
        }
        if (currentGift != null) {
            return
        }
        if (giftQueue.size == 0) {
            return
        }
        val gift = giftQueue.poll()
        showGift(gift)
    }


    private val animationCallback = object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable) {
            super.onAnimationEnd(drawable)
            // Clearing callbacks keeps this drawable from reporting again if reused.
            handler.post {
                currentGift = null
                giftView.setImageResource(0)
                (drawable as GifDrawable).clearAnimationCallbacks()
                playNextGift()
            }
        }
    }

    fun offerGift(bean: GiftNumBean) {
        if (stopped) {
            return
        }
        for (gift in giftQueue) {
            // Offering gift id 7 with url u while a matching entry waits bumps its count; the
            // showing gift was polled out, so a match for it queues anew.
            if (gift.gift_id == bean.gift_id && gift.gift_url == bean.gift_url) {
                gift.addGifCount()
                return
            }
        }
        giftQueue.offer(bean)
        playNextGift()
    }

    override fun run() {
        giftView.setImageResource(0)
        currentGift = null
        playNextGift()
    }

    fun stop() {
        handler.removeCallbacks(this)
        stopped = true
    }
}
