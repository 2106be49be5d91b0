/*
 * Shows three overlapping avatar views in a row and cycles through a list of avatar/widget URL
 * pairs in an endless two-stage animation. setData builds and places the views; start then runs
 * animScaleXY, which picks the next pair from dataUrl, reports 0–100 progress to animListener and,
 * on end, starts animShow. animShow slides all three views right by one step while fading the
 * rightmost. When it ends, dealViewStatusAfterAnim moves that view to the left slot, the picked
 * pair is loaded into it, and animScaleXY starts again. view1–view3 keep fixed identities by tag,
 * while view_first–view_third track which one currently sits left, middle and right.
 */
package cn.belrafen.cinema.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.widget.RelativeLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.dp2px2Int
import com.belrafen.vcinemalibrary.utils.PkLog

class AnimHeadViewLayout : RelativeLayout
{
    // Per cycle, animScaleXY sends one animaStart, a run of animaProgressChange values from 0 to
    // 100, and one animaEnd; the pair given to animaStart appears on screen only after the slide
    // that follows.
    interface AnimalStatusChangeListener
    {
        fun animaStart(url: Pair<String, String>)
        fun animaProgressChange(progress: Float)
        fun animaEnd()
    }

    var animListener: AnimalStatusChangeListener? = null

    var animShow: ValueAnimator? = null

    // Fixed identities, told apart by tag; the slot each one occupies changes every cycle.
    var view1: WidgetAvatarView? = null
    var view2: WidgetAvatarView? = null
    var view3: WidgetAvatarView? = null
    var viewList: Array<WidgetAvatarView>? = null
    val FIRST_VIEW_TAG = "FIRST_VIEW_TAG"
    val SECOND_VIEW_TAG = "SECOND_VIEW_TAG"
    val THIRD_VIEW_TAG = "THIRD_VIEW_TAG"
    // Current left, middle and right slot holders, reassigned by setViewStatus and read by the
    // slide animation.
    var view_first: WidgetAvatarView? = null
    var view_second: WidgetAvatarView? = null
    var view_third: WidgetAvatarView? = null
    // Slot margins are (base-3), (base-2) and (base-1) times headerWidth - headerOffset, so base
    // shifts the whole row.
    var base = 3
    // With 23dp width and 5dp overlap, one slot step is 18dp, giving margins of 0, 18 and 36dp
    // before conversion to pixels.
    var headerWidth = 23.dp2px2Int()
    var headerOffset = 5.dp2px2Int()

    var paddingL: Int = 3.dp2px2Int()
    var paddingR: Int = 3.dp2px2Int()
    var paddingT: Int = 3.dp2px2Int()
    var paddingB: Int = 3.dp2px2Int()
    var dataUrl: List<Pair<String, String>> = arrayListOf()

    var animScaleXY: ValueAnimator? = null
    // Set false by the first slide update and never reset, so only that single update leaves the
    // right view's alpha unchanged.
    var first = true
    var isFirstStart = true
    // The avatar/widget pair chosen at the start of the current cycle, loaded into the left view
    // once the slide ends.
    var coverImageUrl =Pair("","")

    // Number of pairs taken so far, modulo dataUrl size; -1 means none yet. Pairs are read from
    // the end of the list backwards.
    var nextIndex = -1

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    // Finds the view with the largest leftMargin, the one slid past the last slot, and rotates it
    // to the left slot. Re-adding it makes it the last child, so it draws over the other two,
    // matching initView's order. The comparison is strict, so if every margin is 0 no view
    // qualifies and nothing changes.
    fun dealViewStatusAfterAnim() {
        var right_view: WidgetAvatarView? = null
        var right = 0
        viewList?.forEach {
            val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
            val leftMargin = layoutParams.leftMargin
            if (leftMargin > right) {
                right = leftMargin
                right_view = it
            }
        }
        PkLog.d("nihao_index", " right_view   tag  :  ${right_view?.tag} ")
        if (right_view != null) {
            removeView(right_view)
            addView(right_view)
            right_view!!.alpha = 1f
            // The rotation keeps cyclic order: if view3 was rightmost the new order is view3,
            // view1, view2; next cycle view2 ends rightmost and the order becomes view2, view3,
            // view1.
            when (right_view!!.tag) {
                FIRST_VIEW_TAG -> {
                    setViewStatus(right_view, view2, view3)
                }
                SECOND_VIEW_TAG -> {
                    setViewStatus(right_view, view3, view1)
                }
                THIRD_VIEW_TAG -> {
                    setViewStatus(right_view, view1, view2)
                }
            }
        }
    }


    // Requires at least three entries in data, since index 2 is read; fewer throws
    // IndexOutOfBoundsException. The views are rebuilt and re-added each call, replacing earlier ones.
    fun initView(data: List<Pair<String, String>>) {
        // Drops views from an earlier call; viewList is null on the first call.
        viewList?.forEach { removeView(it) }
        view1 = WidgetAvatarView(context)
        view2 = WidgetAvatarView(context)
        view3 = WidgetAvatarView(context)
        view1!!.tag = FIRST_VIEW_TAG
        view2!!.tag = SECOND_VIEW_TAG
        view3!!.tag = THIRD_VIEW_TAG
        view1!!.layoutParams =
            LayoutParams(headerWidth,headerWidth).apply {
                addRule(CENTER_VERTICAL)
                topMargin = paddingT
            }
        view2!!.layoutParams =
            LayoutParams(headerWidth,headerWidth).apply {
                addRule(CENTER_VERTICAL)
                topMargin = paddingT
            }
        view3!!.layoutParams =
            LayoutParams(headerWidth,headerWidth).apply {
                addRule(CENTER_VERTICAL)
                topMargin = paddingT
            }

        viewList = arrayOf(view1!!, view2!!, view3!!)
        view1?.apply {
            // The callback casts context to Activity, so this layout must be created with an
            // Activity context; loads are skipped once that activity is finishing or destroyed.
            loadAvatar(data[0].first) { iv, url, uid, user_nick_name ->
                if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                    GlideUtil.loadUrl(iv, url,R.drawable.userphoto_login,R.drawable.userphoto_login)
                }
            }
            loadWidget(data[0].second?:""){ iv, url, uid, user_nick_name ->
                if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                    GlideUtil.loadUrl(iv, url)
                }
            }
        }
        view2?.apply {
            loadAvatar(data[1].first) { iv, url, uid, user_nick_name ->
                if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                    GlideUtil.loadUrl(iv, url,R.drawable.userphoto_login,R.drawable.userphoto_login)
                }
            }
            loadWidget(data[1].second?:""){ iv, url, uid, user_nick_name ->
                if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                    GlideUtil.loadUrl(iv, url)
                }
            }
        }
        view3?.apply {
            loadAvatar(data[2].first) { iv, url, uid, user_nick_name ->
                if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                    GlideUtil.loadUrl(iv, url,R.drawable.userphoto_login,R.drawable.userphoto_login)
                }
            }
            loadWidget(data[2].second?:""){ iv, url, uid, user_nick_name ->
                if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                    GlideUtil.loadUrl(iv, url)
                }
            }
        }

        // Assigns view1 to the left, view2 to the middle and view3 to the right before the views
        // are added.
        setViewStatus(view1, view2, view3)

        // Adding in reverse makes view1 the last child, so the left avatar draws over the ones it
        // overlaps.
        addView(view3)
        addView(view2)
        addView(view1)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // ValueAnimator.cancel delivers onAnimationEnd to a running animator, so order matters
        // here. A cancelled animShow may start animScaleXY, which the next cancel stops, and
        // animScaleXY's end handler then finds animShow already null.
        animShow?.cancel()
        animShow = null
        animScaleXY?.cancel()
        animScaleXY = null
    }

    // Stores the list for the cycle picker and rebuilds the views from its first three pairs; it
    // does not start the animation.
    fun setData(data : List<Pair<String, String>>){
        dataUrl = data
        initView(data)
    }

    // Places the three avatars side by side, each overlapping the previous one by headerOffset.
    fun setViewStatus(
        viewFirst: WidgetAvatarView?,
        viewSecond: WidgetAvatarView?,
        viewThird: WidgetAvatarView?
    ) {
        PkLog.d("nihao_index", "view_first 赋值    :    ${viewFirst?.tag}")
        view_first = viewFirst
        view_second = viewSecond
        view_third = viewThird
        (viewFirst!!.layoutParams as LayoutParams).leftMargin =
            (base - 3) * (headerWidth - headerOffset)
        (viewSecond!!.layoutParams as LayoutParams).leftMargin =
            (base - 2) * (headerWidth - headerOffset)
        (viewThird!!.layoutParams as LayoutParams).leftMargin =
            (base - 1) * (headerWidth - headerOffset)
    }

    // Requires setData to have run with a non-empty list, since the handlers dereference
    // view_first to view_third and index dataUrl. Both animators are recreated on each call, so
    // listeners from an earlier start are not added twice.
    fun start(){
        isFirstStart=true
        animShow?.cancel()
        animShow = null
        animScaleXY?.cancel()
        animScaleXY = null
        if (animShow==null)
        {
            animShow = ValueAnimator.ofFloat(0f, 100f)
            animShow!!.duration = 1000
        }
        if (animScaleXY==null)
        {
            animScaleXY = ValueAnimator.ofFloat(0f, 100f)
            animScaleXY!!.duration = 1000
        }
        animShow!!.addUpdateListener(object  : ValueAnimator.AnimatorUpdateListener{
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                // Each view moves right by floatValue percent of one step. At 50 with an 18dp
                // step, the left view goes from 0 to 9dp and the right one from 36 to 45dp.
                val floatValue = (animation!!.animatedValue as Float)
                (view_third!!.layoutParams as LayoutParams).leftMargin =
                    ((base - 1) * (headerWidth - headerOffset) +
                            (headerWidth - headerOffset) * (floatValue) / 100f).toInt()
                // Reassigning layoutParams requests a new layout, so the changed margin takes
                // effect on this frame.
                view_third!!.layoutParams = view_third!!.layoutParams
                (view_second!!.layoutParams as LayoutParams).leftMargin =
                    ((base - 2) * (headerWidth - headerOffset) +
                            (headerWidth - headerOffset) * (floatValue) / 100f).toInt()
                view_second!!.layoutParams = view_second!!.layoutParams
                (view_first!!.layoutParams as LayoutParams).leftMargin =
                    ((base - 3) * (headerWidth - headerOffset) +
                            (headerWidth - headerOffset) * (floatValue) / 100f).toInt()
                view_first!!.layoutParams = view_first!!.layoutParams

                if (first){
                    first = false
                }else{
                    // Fades the leaving view, for example to alpha 0.5 at value 50 and 0 at the
                    // end; dealViewStatusAfterAnim restores alpha 1.
                    view_third?.alpha = (100-floatValue)/100f
                }
            }
        })
        animShow!!.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The rotation must run first, so view_first refers to the view that just left the
                // right slot before the new pair is loaded into it.
                dealViewStatusAfterAnim()
                view_first?.apply {
                    PkLog.d("nihao_index", " view_first   tag  :  ${view_first?.tag}   加载  :  $coverImageUrl")
                    loadAvatar(coverImageUrl.first) { iv, url, uid, user_nick_name ->
                        if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                            GlideUtil.loadUrl(iv, url,R.drawable.userphoto_login,R.drawable.userphoto_login)
                        }
                    }
                    loadWidget(coverImageUrl.second){ iv, url, uid, user_nick_name ->
                        if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                            GlideUtil.loadUrl(iv, url)
                        }
                    }
                }
                // Starting the next phase here makes the two animators loop until cancelled.
                animScaleXY?.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
        animScaleXY!!.addUpdateListener (
            object  : ValueAnimator.AnimatorUpdateListener{
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    val floatValue = (animation!!.animatedValue as Float)
                    animListener?.animaProgressChange(floatValue)
                }
            }
        )
        animScaleXY!!.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator?) {
                if (nextIndex==-1){
                    nextIndex = 0
                }
                PkLog.d("nihao_index", " position  :  ${dataUrl.size-1-nextIndex}      data   :    ${
                    dataUrl[dataUrl.size-1-nextIndex]}")
                // With 5 pairs, successive cycles read indexes 4, 3, 2, 1 and 0, then wrap back to
                // 4.
                coverImageUrl = dataUrl[dataUrl.size-1-nextIndex]
                animListener?.animaStart(coverImageUrl)
                nextIndex++
                nextIndex = nextIndex%dataUrl.size
            }

            override fun onAnimationEnd(animation: Animator?) {
                animListener?.animaEnd()
                // The slide follows the progress phase, and the pair picked in onAnimationStart
                // appears only after this slide ends.
                animShow?.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
        // Each cycle begins with the progress phase, not the slide.
        animScaleXY?.start()
    }

}
