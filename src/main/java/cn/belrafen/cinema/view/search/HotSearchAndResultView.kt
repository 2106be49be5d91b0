/*
 * Switches a search screen between a hot-search panel and a result grid, both inflated from one
 * layout. setShowPage is the single switch: it records the page in currentType, flips the
 * visibility of the two children, tells a MainActivity host about the bottom area, and slides the
 * hot panel in when returning to it. hotSearchViewIsShow reads the same currentType, so it
 * reflects the last setShowPage call rather than the layout's initial state.
 */
package cn.belrafen.cinema.view.search

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.MainActivity

class HotSearchAndResultView : RelativeLayout {

    lateinit var hot_search_view : HotSearchView
    lateinit var search_result_grid_view : SearchResultGridView

    /**
     * 0 means the hot-search page and any other value means the result page; it starts at 0 to
     * match the visibility set in initView.
     */
    var currentType = 0

    /**
     * Created on first use and then reused, so each return to the hot page restarts the same 500
     * ms animation.
     */
    private var animator: ValueAnimator? = null

    constructor(context : Context?) : super(context){
        initView()
    }

    constructor(context : Context? , attrs : AttributeSet?) : super(context,attrs){
        initView()
    }

    constructor(context: Context? , attrs: AttributeSet? , defStyleAttr : Int) : super(context,attrs,defStyleAttr){
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.hot_search_and_result_layout , this)
        hot_search_view = findViewById(R.id.hot_search_view)
        search_result_grid_view = findViewById(R.id.search_result_grid_view)
        search_result_grid_view.visibility = GONE
        hot_search_view.visibility = VISIBLE
    }

    private fun showAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(100f, 0f)
            animator!!.addUpdateListener { animator -> updateTranslation(this, animator) }
            animator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                    super.onAnimationEnd(animation, isReverse)

                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })

            animator!!.duration = 500
        }
        animator!!.start()
    }

    private fun updateTranslation(view: HotSearchAndResultView, animator: ValueAnimator) {
        val animatedFraction = animator.animatedValue as Float
        // Maps the 100-to-0 value onto a share of the panel width, sliding the panel in from the
        // right: with a width of 400 and a value of 50 the offset is 200 px, and it reaches 0 at
        // the end.
        view.hot_search_view.translationX = animatedFraction / 100 * view.hot_search_view.width
    }

    fun hotSearchViewIsShow(): Boolean {
        return currentType == 0
    }

    fun setShowPage(showType: Int) {
        currentType = showType
        //热搜页面
        if (showType == 0) {
            hot_search_view.visibility = View.VISIBLE
            search_result_grid_view.visibility = View.INVISIBLE
            showAnimator()
            if (context is MainActivity) {
                (context as MainActivity).setBottomStatus(false)
            }
        } else {
            // getNewData(true) is called only when coming from the hot page, so repeated switches
            // to the result page do not call it again.
            if (hot_search_view.visibility == View.VISIBLE) {
                hot_search_view.visibility = View.INVISIBLE
                hot_search_view.getNewData(true)
            }
            search_result_grid_view.visibility = View.VISIBLE
            if (context is MainActivity) {
                (context as MainActivity).setBottomStatus(true)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

}
