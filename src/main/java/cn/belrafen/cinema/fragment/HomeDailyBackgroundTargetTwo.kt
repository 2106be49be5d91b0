/*
 * A Glide target that draws the loaded image as the ImageView's background, copying the bitmap
 * into a new BitmapDrawable instead of using it as the source.
 */
package cn.belrafen.cinema.fragment

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class HomeDailyBackgroundTargetTwo(private val view: ImageView) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The resource must be a BitmapDrawable, or the cast throws ClassCastException.
        view.background = BitmapDrawable((resource as BitmapDrawable).bitmap)
    }
}
