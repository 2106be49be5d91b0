/*
 * Hosts a floating feedback button inside a DragConstraintLayout and keeps its position across
 * sessions. Every drag position the inner layout reports is written to shared preferences. On
 * creation and on each ON_RESUME of the hosting activity, the saved position is read back and
 * applied as the layout's translation. The button stays invisible until that restore has run. Taps
 * on the button or its close control go to OnFeedbackClickListener, and closing also overwrites
 * the saved position.
 */
package cn.belrafen.cinema.view.drag_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.dp

import com.welrafen.api.utils.LogUtil
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

class FeedbackDragView : ConstraintLayout, LifecycleEventObserver, View.OnClickListener {
    private lateinit var mDragFloatView: LinearLayout
    private lateinit var mDragClose: LinearLayout
    val TAG: String = "FeedbackDragViewTag"
    var listener: OnFeedbackClickListener? = null
    private val prefKeyX = "feedbackDragViewPositionX"
    private val prefKeyY = "feedbackDragViewPositionY"
    private lateinit var mDragLayout: DragConstraintLayout

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Outside an AppCompatActivity there is no lifecycle to observe, so the view hides itself
        // and inflates nothing; its lateinit views are then never assigned.
        if (context !is AppCompatActivity) {
            this.visibility = View.GONE
            return
        }
        inflate(context, R.layout.float_home_feedback, this)
        mDragLayout = findViewById(R.id.view_drag_layout)
        mDragFloatView = findViewById(R.id.home_feed_back)
        mDragClose = findViewById(R.id.home_feed_back_close)
        mDragLayout.setOnDragListener(object : DragConstraintLayout.OnDragListener {
            override fun onDragPosition(x: Float, y: Float) {
                SPUtils.getInstance()
                    .saveFloat(prefKeyX, x)
                SPUtils.getInstance()
                    .saveFloat(prefKeyY, y)
                LogUtil.d("FeedbackDragView", "x-> $x     y->$y")
            }
        })
        // Kept hidden until restorePosition runs, so the button does not first appear at its
        // layout position and then jump.
        mDragFloatView.visibility = INVISIBLE
        context.lifecycle.addObserver(this)
        mDragFloatView.setOnClickListener(this)
        mDragClose.setOnClickListener(this)
        scheduleRestore()

    }

    /**
     * Three chained posts (this view, the drag layout, then the float view) defer the restore past
     * pending layout passes, so mDragFloatView.width is normally measured by then.
     */
    private fun scheduleRestore() {
        this.post {
            onDragLayoutReady(this)
        }
    }

    private fun onDragLayoutReady(it: FeedbackDragView) {
        mDragLayout.post {
            onFloatViewReady(it)
        }
    }

    private fun onFloatViewReady(it: FeedbackDragView) {
        mDragFloatView.post {
            restorePosition(it)
        }
    }

    private fun restorePosition(it: FeedbackDragView) {
        it.mDragFloatView.visibility = View.VISIBLE
        val width = it.mDragFloatView.width
        // Falls back to 60dp if the button has not been measured yet.
        val actualWidth = if (width == 0) 60.dp else width
        // The default puts the button's right edge at 91% of screen width and its top at 15% of
        // screen height. On a 1080 × 1920 screen with a 180 px button that is x 802.8, y 288.
        // Positions saved by earlier drags take precedence.
        val defaultX = ScreenUtilsLibrary.getScreenWidth() * 0.91f - actualWidth
        val defaultY = ScreenUtilsLibrary.getScreenHeight() * 0.15f
        val lastX = SPUtils.getInstance()
            .getFloat(prefKeyX, defaultX)
        val lastY = SPUtils.getInstance()
            .getFloat(prefKeyY, defaultY)
        LogUtil.d(
            "FeedbackDragView",
            "initEndPoint: width ${it.mDragFloatView.width} ${it.context.resources.displayMetrics.density}  " +
                    "defaultX $defaultX  " +
                    ",defaultY $defaultY " +
                    "lastX $lastX  " +
                    "lastY $lastY"
        )
        PkLog.d(TAG, "---lastX--->$lastX---lastY--->$lastY")
        // Applied to the drag layout, the same view whose translation the drag listener saves.
        it.mDragLayout.translationX = lastX
        it.mDragLayout.translationY = lastY
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.home_feed_back -> {
                listener?.onFeedbackClick()
            }
            R.id.home_feed_back_close -> {
                // Close stores a position 8% in from the right edge and 15% down, e.g. 1080 - 86.4
                // - 180 = 813.6 on a 1080 px screen. It only takes effect at the next restore, not
                // immediately.
                val transx = ScreenUtilsLibrary.getScreenWidth() * 0.08f
                val tranty = ScreenUtilsLibrary.getScreenHeight() * 0.15f
                val transX = (ScreenUtilsLibrary.getScreenWidth() - transx) - mDragFloatView.width
                val transY = tranty
                PkLog.d(TAG, "---trantx--->$transX---tranty--->$transY")
                SPUtils.getInstance().saveFloat(prefKeyX, transX)
                SPUtils.getInstance().saveFloat(prefKeyY, transY)
                listener?.onFeedbackClose()
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Re-applies the saved position each time the activity resumes.
                scheduleRestore()
            }
            Lifecycle.Event.ON_DESTROY -> {
                mDragLayout.visibility = View.GONE
            }
            else -> {
            }
        }
    }


    interface OnFeedbackClickListener {
        fun onFeedbackClick()
        fun onFeedbackClose()
    }
}
