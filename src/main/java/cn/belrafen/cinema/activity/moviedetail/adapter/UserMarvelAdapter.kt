/*
 * Binds user marvel rows inside a UserMarvelDialogFragment. Each row shows a cover loaded by Glide
 * into an ImageProgressView, the name and level, progress text, time, and either a ranking or a
 * level progress bar. onCreateViewHolder sets text sizes and view heights once per holder, and
 * convert fills in per-item values on every bind. Each image load goes into a CustomTarget stored
 * per view in imageTargets, so the next bind of the same view clears the earlier request before it
 * starts a new one. The requests are tied to the fragment through Glide.with(fragment).
 */
package cn.belrafen.cinema.activity.moviedetail.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.dialog.UserMarvelDialogFragment
import cn.belrafen.cinema.activity.moviedetail.dialog.dp2px4
import cn.belrafen.cinema.activity.moviedetail.dialog.dp2px4Float
import cn.belrafen.cinema.entity.movieperson.UserMarvel
import cn.belrafen.cinema.view.ImageProgressView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.WeakHashMap

class UserMarvelAdapter(val fragment: UserMarvelDialogFragment) :
        BaseQuickAdapter<UserMarvel, BaseViewHolder>(R.layout.item_user_marvel) {

    /**
     * Holds the last target started for each image view. Keys are weak, so entries for views that
     * are no longer referenced can be dropped.
     */
    private val imageTargets = WeakHashMap<ImageProgressView, CustomTarget<Bitmap>>()

    override fun convert(helper: BaseViewHolder, item: UserMarvel?) {
        // A null item returns before anything is bound, which leaves the view's previous content
        // in place.
        item ?: return
        val ivMarvel = helper.getView<ImageProgressView>(R.id.movie_detail_iv_marvel)
        // Clears the earlier load for this recycled view, so a slow, older image can't land on the
        // row now shown.
        imageTargets[ivMarvel]?.let { Glide.with(fragment).clear(it) }
        // Loaded as a Bitmap because setBitmap takes one. The memory cache is skipped and only
        // source data is cached on disk, so every bind decodes again.
        imageTargets[ivMarvel] = Glide.with(fragment).asBitmap().load(item.image ?: "")
                .placeholder(R.drawable.ic_marvel_placeholder)
                .error(R.drawable.ic_marvel_placeholder)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : CustomTarget<Bitmap>() {

                    // Set when an image arrives and reset to null when Glide clears the load.
                    var bitmap: Bitmap? = null

                    // Glide calls this when the request is cleared, for example on the next bind
                    // of this view. The animation is stopped only while the fragment is still
                    // added.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        bitmap = null
                        if (fragment.isAdded)
                            ivMarvel.stopAnimation()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // The error drawable is used directly only when it is a BitmapDrawable.
                        // Any other drawable type falls back to decoding ic_marvel_placeholder
                        // from resources each time.
                        if (errorDrawable is BitmapDrawable) {
                            ivMarvel.setBitmap(errorDrawable.bitmap)
                        } else {
                            val defaultBitmap = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_marvel_placeholder)
                            ivMarvel.setBitmap(defaultBitmap)
                        }
                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        // Applies the same rule as the failure path, this time to the placeholder
                        // when the load starts.
                        if (placeholder is BitmapDrawable) {
                            ivMarvel.setBitmap(placeholder.bitmap)
                        } else {
                            val defaultBitmap = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_marvel_placeholder)
                            ivMarvel.setBitmap(defaultBitmap)
                        }
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        bitmap = resource
                        // Drawing is skipped only when the host activity is both finishing and
                        // destroyed. A finishing activity that isn't destroyed yet still gets the
                        // bitmap.
                        if (mContext is Activity) {
                            val activity = mContext as Activity
                            if (activity.isFinishing) {
                                if (activity.isDestroyed) {
                                    return
                                }
                            }
                        }
                        ivMarvel.setBitmap(resource)
                    }

                })
        helper.setText(R.id.tv_movie_name_level, item.getNameAndLevel())
        helper.setText(R.id.movie_detail_tv_watch_progress, item.marvelActionStr())
        val pbLevelProgress = helper.getView<ProgressBar>(R.id.user_marvel_level_progress)
        val tvRanking = helper.getView<TextView>(R.id.movie_detail_tv_marvel_ranking)
        // get_status is nullable, and null takes the else branch, showing the progress bar.
        if (item.get_status == true) {
            // INVISIBLE, rather than GONE, keeps space for both views in the layout, so switching
            // between them doesn't move the other views.
            pbLevelProgress.visibility = View.INVISIBLE
            tvRanking.visibility = View.VISIBLE
            // A null number is shown as an empty string inside the marvel_number format.
            tvRanking.text = mContext.getString(R.string.marvel_number, item.number ?: "")
        } else {
            tvRanking.visibility = View.INVISIBLE
            pbLevelProgress.visibility = View.VISIBLE
            pbLevelProgress.progress = item.getUserReachProgress()
        }
        helper.setText(R.id.movie_detail_tv_time_marvel, item.getTimeOrNumber())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        val tvMarvelName = holder.getView<TextView>(R.id.tv_movie_name_level)
        // Sizes are set once per new holder, not on each bind. Text sizes are in pixels, taken
        // from dp2px4Float.
        tvMarvelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4Float(24, mContext))

        val tvRanking = holder.getView<TextView>(R.id.movie_detail_tv_marvel_ranking)
        val params = tvRanking.layoutParams
        // Height is written into the existing layout params before the holder is returned.
        params.height = dp2px4(25, mContext)
        tvRanking.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4Float(17, mContext))

        val tvPercent = holder.getView<TextView>(R.id.movie_detail_tv_watch_progress)
        val params2 = tvPercent.layoutParams as ViewGroup.MarginLayoutParams
        // Only the top margin is given a size; left, right and bottom are set to 0.
        params2.setMargins(0, dp2px4(43, mContext), 0, 0)
        tvPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4Float(14, mContext))

        val tvTime = holder.getView<TextView>(R.id.movie_detail_tv_time_marvel)
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4Float(12, mContext))

        val pbLevelProgress = holder.getView<ProgressBar>(R.id.user_marvel_level_progress)
        val params4 = pbLevelProgress.layoutParams
        params4.height = dp2px4(4, mContext)
        return holder
    }

}
