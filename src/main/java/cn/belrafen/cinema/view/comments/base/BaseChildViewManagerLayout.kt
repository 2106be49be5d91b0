/*
 * Keeps a stack of page views inside the popup's content view, pushing with a fade-in and popping
 * with a fade-out. startView builds the page by reflection, hides every existing child, adds the
 * page and records it in childViewsManager. backView fades out the top page, removes it, then
 * fades the new top back in. finishViewAll tears down every page, and onDestroy calls it.
 */
package cn.belrafen.cinema.view.comments.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.children
import java.io.Serializable

abstract class BaseChildViewManagerLayout(
        mContext: Context,
        attrs: AttributeSet? = null
) : BaseFullAnimPopupLayout(mContext, attrs) {

    /**
     * Insertion order is stack order, so the last element is the visible top page.
     */
    var childViewsManager = ArrayList<View>()

    private fun actionViewDismiss(view: View) {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.addUpdateListener { animation ->
            view.alpha = animation.animatedValue as Float
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)

                finishView(view)
                // The new top was set to GONE when the removed page was pushed, and actionViewShow
                // makes it visible again; an empty stack shows nothing.
                childViewsManager.lastOrNull()?.let { actionViewShow(it) }
            }
        })
        animator.repeatCount = 0
        animator.duration = 150
        animator.start()
    }

    private fun actionViewShow(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { animation ->
            view.alpha = animation.animatedValue as Float
        }
        animator.repeatCount = 0
        animator.duration = 250
        animator.start()
    }

    /**
     * Exceptions are printed and swallowed, so a failing dismiss or removal never reaches the
     * animator callback.
     */
    private fun finishView(view: View) {
        try {
            if (view is BaseChildViewLayout) {
                view.dismiss()
            }
            childViewsManager.remove(view)
            if (mContentView is ViewGroup) {
                (mContentView as ViewGroup).removeView(view)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun generateChildView(viewClass: Class<out View>): View {
        // The class needs a public (Context, AttributeSet) constructor; otherwise this throws, and
        // startView calls it outside its try.
        val view = viewClass.getConstructor(Context::class.java, AttributeSet::class.java)
                .newInstance(context, null)
        view.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        )
        view.visibility = View.VISIBLE
        return view
    }

    fun backView() {
        try {
            // last() throws on an empty stack, which is caught here, so backView on an empty stack
            // does nothing.
            actionViewDismiss(childViewsManager.last())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun finishViewAll() {
        try {
            childViewsManager.forEach {
                if (it is BaseChildViewLayout) {
                    it.dismiss()
                }
            }
            if (mContentView is ViewGroup) {
                (mContentView as ViewGroup).removeAllViews()
            }
            childViewsManager.clear()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        finishViewAll()

    }

    fun startView(viewClass: Class<out View>, data: Serializable? = null): View {
        val view = generateChildView(viewClass)
        try {
            if (mContentView is ViewGroup) {
                (mContentView as ViewGroup).children.forEach {
                    it.visibility = View.GONE
                }
                (mContentView as ViewGroup).addView(view)
                childViewsManager.add(view)

            }
            // Only BaseChildViewLayout pages get show and the fade-in; other views appear at once
            // at full opacity.
            if (view is BaseChildViewLayout) {
                view.show(data)
                actionViewShow(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

}
