/*
 * Base for full-size pages stacked by BaseChildViewManagerLayout, which calls show when pushing
 * and dismiss when removing.
 */
package cn.belrafen.cinema.view.comments.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.io.Serializable

abstract class BaseChildViewLayout(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    abstract fun show(data: Serializable?)

    abstract fun dismiss()
}
