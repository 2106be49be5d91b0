/*
 * Supplies RecyclerView edge effects that never draw a glow and always report themselves finished.
 * Their only effect is in onPull: pulling past the top edge lets the list's parent intercept touch
 * events again, so an enclosing container can take over the drag.
 */
package cn.belrafen.cinema.activity.main.video_narrate

import android.content.Context
import android.graphics.Canvas
import android.widget.EdgeEffect

import androidx.recyclerview.widget.RecyclerView

class CommentEdgeEffectFactory : RecyclerView.EdgeEffectFactory() {
    override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
        return SelfEdgeEffect(view.context, view, direction)
    }

    private class SelfEdgeEffect(context: Context, private val recyclerView: RecyclerView, private val direction: Int) :
        EdgeEffect(context) {
        override fun onRelease() {
            // 光晕停止的时候

        }

        override fun onPull(deltaDistance: Float, displacement: Float) {
            // 滑动的时候
            if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_TOP) {
                // Passing false undoes any earlier request by the list to keep its parent from
                // intercepting, and this happens only for the top edge.
                recyclerView.parent.requestDisallowInterceptTouchEvent(false)
            }

        }

        /**
         * Always reporting finished while draw returns false means no glow is ever shown.
         */
        override fun isFinished(): Boolean {
            //光晕是否完成
            return true
        }

        override fun finish() {
            //光晕结束
        }

        override fun draw(canvas: Canvas): Boolean {
            //光晕的图形状态改变
            return false
        }
    }
}
