/*
 * Draws a timeline in the left gutter of a list: it reserves `leftSpace` pixels on each item's
 * left, then for every visible child draws a dashed gradient line segment and a two-layer dot.
 * Each child's segment joins the next one's, and the ends are cut short so the axis begins at the
 * first item's dot and stops at the last item's dot. When the adapter is a `MyWantMovieAdapter`, a
 * `cur_status` of "1" or "3" puts the dot at the vertical middle of the item; otherwise the dot
 * sits at the item's top padding. A single `Paint` is reset and reused for every shape.
 */
package cn.belrafen.cinema.activity.search.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.activity.MyWantMovieAdapter
import cn.belrafen.cinema.entity.home.WishMovieListEntity
import cn.belrafen.cinema.utils.dp2px
import cn.belrafen.cinema.utils.dp2px2Int

import com.belrafen.basic.view.screen.getDp2Float

/**
 * 用于片单列表，绘制元素
 */

class VerticalAxisItemDecoration(
    private val leftSpace: Int = dp2px2Int(15),
    private val dashWidth: Float = 0.5f.getDp2Float()
) : RecyclerView.ItemDecoration() {

    /**
     * Shared by every shape in `onDraw`; each shape calls `reset()` first so that no shader or
     * path effect carries over from the one before.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Built on the first child that is drawn and then cached, so its size comes from that first
     * child's height and is reused for all later children and frames.
     */
    private var linearGradient: Shader? = null
    /**
     * A rounded bar `dashWidth` wide and 3dp tall, stamped along the line to form each dash.
     */
    private val dashPath = Path().apply {
        addRoundRect(RectF(0f, 0f, dashWidth, dp2px(3).toFloat()), 1f, 1f, Path.Direction.CW)
    }
    private val rect = Rect()
    /**
     * Stamps `dashPath` every 5dp, starting 4dp into the line, and moves it along the line without
     * rotating it.
     */
    private val pathDashPathEffect = PathDashPathEffect(
        dashPath, dp2px(5).toFloat(), dp2px(4).toFloat(), PathDashPathEffect.Style.TRANSLATE
    )

    /**
     * Only the left inset is set, so the gutter that `onDraw` reads back through
     * `getLeftDecorationWidth` matches `leftSpace`.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = leftSpace
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Paired with the `restore()` after the loop.
        c.save()
        val childCount = parent.childCount
        var childAt: View?
        var childAdapterPosition = 0
        var leftDecorationWidth: Int
        var startX = 0f
        var startY = 0f
        var endY = 0f

        // 表示是否选中状态
        var isSelected = 0

        for (i in 0 until childCount) {
            childAt = parent.getChildAt(i)
            childAdapterPosition = parent.getChildAdapterPosition(childAt)
            // Children with no adapter position, such as views being animated out, get no segment.
            if (childAdapterPosition == RecyclerView.NO_POSITION)
                continue
            val adapter = parent.adapter
            val myWantMovieAdapter = adapter as? MyWantMovieAdapter
            isSelected = if (myWantMovieAdapter != null) {
                // The adapter position is used directly as an index into `data`, so `data` must
                // hold at least as many items as the adapter reports.
                if (myWantMovieAdapter.data[childAdapterPosition].cur_status == "1" ||
                    myWantMovieAdapter.data[childAdapterPosition].cur_status == "3") 1 else 0
            } else 0
            leftDecorationWidth = parent.layoutManager?.getLeftDecorationWidth(childAt) ?: 0

            // `break` rather than `continue`: the first child with no gutter stops drawing for all
            // the children after it.
            if (leftDecorationWidth == 0) break

            // Half the gutter width. It is both the x of the line and the halo radius; for
            // example, a 40px gutter gives x = 20 and a radius of 20.
            var offset = leftDecorationWidth / 2.0f
            // 竖线相对item顶部的偏移量
            var verticalLineOffsetTop = 0f

            if (linearGradient == null) {
                linearGradient = LinearGradient(
                    0f, 0f, childAt.height.toFloat(), offset, intArrayOf(
                        Color.parseColor("#95E0FE"), Color.parseColor("#53A8F9")
                    ), null, Shader.TileMode.REPEAT
                )
            }
            paint.reset()
            paint.shader = linearGradient
            paint.pathEffect = pathDashPathEffect
            paint.strokeWidth = dp2px(1).toFloat()
            paint.style = Paint.Style.STROKE
            startX = offset

            // The first item starts the line at its dot instead of its top. With height 200 and
            // offset 20, a selected item starts at top + 110, and an unselected one with
            // paddingTop 10 starts at top + 30.
            startY = if (childAdapterPosition == 0) {
                // 第一条数据
                if (isSelected != 0) { // 已选中
                    verticalLineOffsetTop = (childAt.height + offset) / 2
                    childAt.top + verticalLineOffsetTop
                } else { // 未选中
                    verticalLineOffsetTop = childAt.paddingTop + offset
                    childAt.top + verticalLineOffsetTop
                }
            } else {
                childAt.top.toFloat()
            }

            endY = if (childAdapterPosition == 0) {
                // When the adapter is not a `MyWantMovieAdapter`, the size falls back to 0, so the
                // last index is -1 and no item counts as last. A list of one item draws a
                // zero-length line.
                if (childAdapterPosition == (myWantMovieAdapter?.data?.size ?: 0) - 1) {
                    startY
                } else {
                    startY + childAt.height - childAt.paddingBottom
                }
            } else {
                // Middle items span their full height so they join the next child. The last item
                // stops at its dot: half its height if selected, its paddingTop if not.
                startY + ((if (childAdapterPosition == (myWantMovieAdapter?.data?.size ?: 0) - 1) {
                        // 最后一条数据
                        if (isSelected != 0) {
                            childAt.height / 2.0f
                        } else {
                            childAt.paddingTop.toFloat()
                        }
                    } else childAt.height.toFloat()))
            }

            c.drawLine(startX, startY, startX, endY, paint)

            // The bounding box of the dot. When selected, it is centred on the item and extends
            // 4dp beyond the gutter width above and below. When unselected, it starts at the top
            // padding and is the gutter width plus 8dp tall.
            rect.left = 0
            if (isSelected != 0) {
                rect.top = childAt.top + ((childAt.height - leftDecorationWidth) / 2 - dp2px2Int(4))
            } else {
                rect.top = childAt.top + childAt.paddingTop
            }
            rect.right = leftDecorationWidth
            if (isSelected != 0) {
            rect.bottom = childAt.top + ((childAt.height + leftDecorationWidth) / 2 + dp2px2Int(4))
            } else {
                rect.bottom = childAt.top + childAt.paddingTop + leftDecorationWidth + dp2px2Int(8)
            }
            paint.reset()
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.color = Color.BLACK
            // A solid black box painted over the line, so the dashes do not show through behind
            // the dot.
            c.drawRect(rect, paint)

            paint.reset()
            paint.style = Paint.Style.FILL
            // Rebuilt per child so it centres on this dot.
            paint.shader = RadialGradient(
                rect.centerX().toFloat(),
                rect.centerY().toFloat(),
                offset,
                intArrayOf(
                    Color.parseColor("#4C95E0FE"),
                    Color.parseColor("#4C53A8F9")
                ),
                null,
                Shader.TileMode.REPEAT
            )
            // Outer translucent halo, with the same radius as half the gutter.
            c.drawCircle(
                rect.centerX().toFloat(),
                rect.centerY().toFloat(), offset, paint
            )
            paint.reset()
            paint.style = Paint.Style.FILL
            paint.shader = RadialGradient(
                rect.centerX().toFloat(),
                rect.centerY().toFloat(),
                offset * 0.57F,
                intArrayOf(Color.parseColor("#3E8FFD"), Color.parseColor("#74BEF8")),
                floatArrayOf(1f, 0f),
                Shader.TileMode.REPEAT
            )
            // Inner dot at 0.57 of the halo radius, drawn last so it sits on top of the halo.
            c.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(), offset * 0.57f, paint)
        }
        // Undoes the `save()` before the loop.
        c.restore()
    }
}
