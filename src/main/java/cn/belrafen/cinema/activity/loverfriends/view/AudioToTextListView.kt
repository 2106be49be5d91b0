/*
 * A FrameLayout that shows subtitle lines in one RecyclerView, keeps the newest line in view, and
 * fades itself out and in over 500 ms. The layout manager stacks items from the end, and addData
 * appends a line and then scrolls to it. hide and show share mHideAnim so that a show can cancel a
 * fade-out that is still running, and switchState picks between them based on visibility alone.
 */
package cn.belrafen.cinema.activity.loverfriends.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.activity.loverfriends.adapter.AudioToTextAdapter
import java.util.ArrayList

class AudioToTextListView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {
    /**
     * Holds only the fade-out animator; show never stores its animator here.
     */
    private var mHideAnim: ObjectAnimator? = null
    val mListView: RecyclerView
    val mAdapter: AudioToTextAdapter
    val linearLayoutManager :LinearLayoutManager = LinearLayoutManager(context)

    init {
        // Short lists sit at the bottom of the view instead of the top.
        linearLayoutManager.stackFromEnd = true
        mAdapter = AudioToTextAdapter()
        mListView = RecyclerView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutManager =linearLayoutManager
            adapter = mAdapter
        }
        addView(mListView)

    }

    /**
     * Returning true sends every touch to this view, so the RecyclerView never gets touches and
     * the user cannot scroll it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 拦截该view的触摸事件
        return true
    }

    /**
     * 添加一讲字幕
     * @param newContent String
     */
    fun addData(newContent: String) {
        try {
            // Gives the adapter a fresh list before the first append.
            if (mAdapter.data.isNullOrEmpty()) {
                mAdapter.setNewData(ArrayList())
            }
            mAdapter.addData(newContent)
            // Int.MIN_VALUE is LinearLayoutManager's invalid-offset marker, so this acts as a
            // plain scroll to the last item; after the third line, size is 3 and index 2 is shown.
            linearLayoutManager.scrollToPositionWithOffset(mAdapter.data.size - 1, Int.MIN_VALUE)
        } catch (e: Exception) {
            // A failed append is printed and dropped instead of crashing the caller.
            e.printStackTrace()
        }
    }



    /**
     * 隐藏
     */
    fun hide() {
        if (visibility == View.GONE) {
            return
        }
        if (mHideAnim != null) {
            // Cancelling an Android animator also runs its end listener, so the old fade sets GONE
            // and alpha 0 before the new fade starts from 1.
            mHideAnim?.cancel()
        }
        val animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // Ending at alpha 0 matches the 0f start value that show animates from.
                visibility = View.GONE
                alpha = 0f
            }
        })
        animator.repeatCount = 0
        animator.duration = 500
        mHideAnim = animator
        animator.start()
    }

    /**
     * 显示
     */
    fun show() {
        // A view that is fading out is still VISIBLE, so the running check lets show reverse that
        // fade.
        if (visibility == View.VISIBLE && mHideAnim?.isRunning != true) {
            return
        }
        if (mHideAnim != null) {
            mHideAnim?.cancel()
        }
        // This must follow the cancel, because the cancelled hide's end listener sets GONE.
        visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
        animator.repeatCount = 0
        animator.duration = 500
        animator.start()
    }

    /**
     * 切换显示隐藏状态
     */
    fun switchState() {
        // During a fade-out the view is still VISIBLE, so this calls hide again and restarts the
        // fade.
        if (visibility == View.VISIBLE) {
            hide()
        } else {
            show()
        }
    }
}
