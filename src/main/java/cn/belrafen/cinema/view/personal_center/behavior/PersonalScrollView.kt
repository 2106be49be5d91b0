/*
 * A NestedScrollView that intercepts every touch, so its children never receive touches and all
 * gestures feed its own scrolling.
 */
package cn.belrafen.cinema.view.personal_center.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class PersonalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
):NestedScrollView(context, attrs) {
    init {
        init(context,attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {

    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
