/*
 * Binds the views of the cover_lover_friends layout to the properties that BaseLoverFriendsCover
 * declares abstract. Each property is an overriding lateinit with a private setter, so the base
 * type can read it but only this class assigns it. The one place they are assigned is the
 * View.initView extension run on the inflated layout, and reading any of them before that throws
 * UninitializedPropertyAccessException. The class is deprecated and adds no behaviour beyond these
 * lookups.
 */
package cn.belrafen.cinema.activity.loverfriends.cover

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import cn.welrafen.view.BottomControlLinearLayout
import cn.welrafen.view.TopControlRelativeLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.ImageCheckView
import cn.belrafen.cinema.view.VolumeBrightnessView
import kotlinx.coroutines.CoroutineScope

@Deprecated("废弃不用")
class LoverFriendsStateCover(context: Context?, scope: CoroutineScope) :
    BaseLoverFriendsCover(context, scope) {


    /**
     * Each findViewById result is cast to the declared property type. An id whose view in the
     * layout has another type fails with ClassCastException inside initView.
     */
    override lateinit var dialogTotalTime: TextView
        private set
    override lateinit var progressTimeView: TextView
        private set
    override lateinit var dialogSeekTime: TextView
        private set
    override lateinit var seekProgress: AppCompatSeekBar
        private set
    override lateinit var playOrStopView: ImageCheckView
        private set
    override lateinit var bottomProgressContainer: BottomControlLinearLayout
        private set
    override lateinit var changeVideoView: View
        private set
    override lateinit var volumeSeekbar: VolumeBrightnessView
        private set
    override lateinit var brightnessView: VolumeBrightnessView
        private set

    /**
     * Resource id of the layout that must contain every id looked up in initView.
     */
    override val layoutRes: Int
        get() = R.layout.cover_lover_friends

    override lateinit var normalFull: View
        private set
    override lateinit var centerTimeWrapper: View
        private set
    override lateinit var fullSeekProgress: AppCompatSeekBar
        private set
    override lateinit var fullProgressTimeView: TextView
        private set
    override lateinit var fullBackView: View
        private set
    override lateinit var fullTopView: TopControlRelativeLayout
        private set
    override lateinit var fullBottomProgressContainer: BottomControlLinearLayout
        private set
    override lateinit var smallContainer: View
        private set
    override lateinit var  imageDialogIcon: ImageView
        private set
    override lateinit var fullContainer: View
        private set

    /**
     * Assigns all nineteen lateinit properties in one pass, so every one of them is readable once
     * it returns.
     */
    override fun View.initView() {
        progressTimeView = findViewById(R.id.tv_normal_progress_time)
        fullProgressTimeView = findViewById(R.id.tv_full_progress_time)
        centerTimeWrapper = findViewById(R.id.live_view_ll_center_time)
        seekProgress = findViewById(R.id.sb_normal_progress)
        fullSeekProgress = findViewById(R.id.sb_full_progress)
        dialogSeekTime = findViewById(R.id.tv_current)
        dialogTotalTime = findViewById(R.id.tv_duration)
        imageDialogIcon = findViewById(R.id.duration_image_tip)
        playOrStopView = findViewById(R.id.iv_live_small_play_or_stop)
        bottomProgressContainer = findViewById(R.id.ll_normal_bottom)
        fullBottomProgressContainer = findViewById(R.id.ll_full_bottom)
        // The explicit TextView type makes the lookup cast to TextView, even though the property
        // keeps it only as a View.
        changeVideoView = findViewById<TextView>(R.id.tvChangeVideo)
        normalFull = findViewById(R.id.iv_normal_full)
        // Volume and brightness share the VolumeBrightnessView type, so swapping these two ids
        // would still compile and run, with the roles reversed.
        brightnessView = findViewById(R.id.movie_brightness_seekbar)
        volumeSeekbar = findViewById(R.id.movie_volume_seekbar)
        fullTopView = findViewById(R.id.rl_full_top)
        fullBackView = findViewById(R.id.iv_full_back)
        fullContainer = findViewById(R.id.viewFullContainer)
        smallContainer = findViewById(R.id.viewSmallContainer)
    }
}
