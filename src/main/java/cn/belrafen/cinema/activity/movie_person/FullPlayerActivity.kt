/*
 * Moves the already-playing shared player into a full-screen landscape container without reloading
 * its source. onCreate sets the window flags and hides navigation before super.onCreate. init then
 * lays a black RelativeLayout over the content, attaches the player to it and hooks the
 * full-screen cover's back and small-screen callbacks. The class is open, and init installs
 * whatever mpFullScreenListener a subclass provides. onPause pauses playback when the activity
 * goes to the background and resets the orientation when it finishes.
 */
package cn.belrafen.cinema.activity.movie_person

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import cn.welrafen.vd.BaseUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.movie_person.view.MpVideoFullScreenCover
import cn.belrafen.cinema.activity.movie_person.view.MpVideoFullScreenCover.MpVideoCoverFullScreenListener
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.Constants
import com.belrafen.base.player.receiver.IReceiver
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * 全屏播放的activity, 适用于当前的播放器处于小窗的状态,但是现在需要处于大窗去播放的情况,
 * 不适用于需要重新加载视频源的播放，如之前播放的模块A,现在切到了模块B,但是需要全屏播放,
 * 那么此时需要去重新加载视频
 */
open class FullPlayerActivity : PumpkinBaseActivity() {

    /**
     * Null when the player has no receiver under Constants.FULL_SCREEN. init casts with as, so a
     * receiver of any other type throws ClassCastException.
     */
    protected var fullScreenCover: MpVideoFullScreenCover? = null

    /**
     * Default callbacks: back resumes a player that is not in the playing state and then finishes;
     * small screen just finishes. Subclasses can override this property, and init installs the
     * override.
     */
    protected open val mpFullScreenListener: MpVideoCoverFullScreenListener =
        object : MpVideoCoverFullScreenListener {

            override fun clickBack() {
                if (!SinglePlayer.get().isPlayingState()) {
                    SinglePlayer.get().resume()
                }
                finish()
            }

            override fun clickSmallScreen() {
                finish()
            }
        }

    protected override fun isNeedListenerQuickClick(): Boolean {
        return true
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    protected override fun canGrayStyle(): Boolean {
        return false
    }

    /**
     * Hides the navigation bar now and re-applies the immersive flags each time the system shows
     * it again; before KitKat, low profile is used instead of sticky immersive mode.
     */
    override fun hideNavigationBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.decorView.setOnSystemUiVisibilityChangeListener {
            var uiOptions: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            } else {
                (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE)
            }
            window.decorView.systemUiVisibility = uiOptions
        }
    }

    fun hideBar(activity: AppCompatActivity) {
        activity.supportActionBar?.run {
            isHideOnContentScrollEnabled = false
            hide()
        }
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Network availability decides whether the player is resumed or paused before it is moved into
     * the new container.
     */
    fun init() {
        hideBar(this)

        PkLog.d("nihao_zmq", "  clickFullS creen ")
        if (NetworkUtil.isNetworkAvailable(this)) {
            SinglePlayer.resume()
        } else {
            SinglePlayer.pause("FullPlayerActivity_init")
        }
        val decor = findViewById<View>(android.R.id.content) as ViewGroup
        BaseUtil.setRequestedOrientation(this, BaseUtil.FULLSCREEN_ORIENTATION)
        // Any container left from an earlier init is removed first, so repeated calls do not stack
        // full-screen layers.
        var oldF = decor.findViewById<View>(R.id.movie_person_fullscreen_id)
        if (oldF != null) {
            decor.removeView(oldF)
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val fullPlayerLayout = RelativeLayout(this)
        // The literal is a Long outside Int's range, so toInt() is needed to pass it as an ARGB
        // colour.
        fullPlayerLayout.setBackgroundColor(0xff000000.toInt())
        fullPlayerLayout.id = R.id.movie_person_fullscreen_id
        decor.addView(fullPlayerLayout, params)
        // The player renders into the new layout from here on. Its previous container is not
        // touched in this file.
        SinglePlayer.attachContainer(fullPlayerLayout)
        SinglePlayer.findReceiverById(Constants.FULL_SCREEN)?.let {
            fullScreenCover = it as MpVideoFullScreenCover
            fullScreenCover?.setActivity(this)
        }
        // Assigned even when the lookup found nothing; with a null cover, this line does nothing.
        fullScreenCover?.listener = mpFullScreenListener

    }

    /**
     * Back goes through the cover's listener, so a subclass's clickBack also runs; finish is then
     * called whatever the listener did.
     */
    override fun onBackPressed() {
        fullScreenCover?.listener?.clickBack()
        finish()
    }

    /**
     * Orientation and window flags are set before super.onCreate, and init runs last, once the
     * window exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        hideNavigationBar()
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * The player is paused only when the activity goes to the background. On finish, the
     * orientation request is cleared on Android 8.1 and later, and playback is left running.
     */
    override fun onPause() {
        super.onPause()
        if (!isFinishing) {
            SinglePlayer.get().pause("FullPlayerActivity_onPause")
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
    }

}
