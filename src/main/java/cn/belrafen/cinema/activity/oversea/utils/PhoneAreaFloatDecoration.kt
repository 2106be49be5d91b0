/*
 * Draws a floating group header over the top of a RecyclerView that uses a LinearLayoutManager.
 * One header view is inflated from the provider's layout and added, invisible, to viewParent. On
 * every draw pass it is rebound to the group that should float and drawn onto the list canvas.
 * onDrawOver picks that group from the first visible item and the provider's left and right group
 * lookups. It also computes a vertical offset, zero or negative, so the next group pushes the
 * floating header up as it arrives.
 */
package cn.belrafen.cinema.activity.oversea.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.activity.oversea.protocol.IAdapterDataProvider
import cn.belrafen.cinema.activity.oversea.protocol.IGroupData
import cn.belrafen.cinema.activity.oversea.protocol.IRootData
import kotlin.math.abs

/**
 * 展示悬浮布局，布局中包含GroupItem项
 */
class PhoneAreaFloatDecoration(
    private val adapterDataProvider: IAdapterDataProvider, private val viewParent: ViewGroup
) : RecyclerView.ItemDecoration() {
    /**
     * One view is reused for every group, and bindGroup refills it just before each draw, so it
     * shows the group chosen by the latest pass.
     */
    private val topView: View =
        LayoutInflater.from(viewParent.context)
            .inflate(adapterDataProvider.headerLayoutRes, viewParent, false)
    private val clearPaint = Paint().apply {
        color = Color.TRANSPARENT
        isAntiAlias = true
    }
    /**
     * Holds the offset and group chosen by onDrawOver, rewritten on each pass that gets past the
     * early returns.
     */
    private var floatData = TopFloatData(curOffset = 0f, data = null)

    class TopFloatData(var curOffset: Float, var data: IGroupData?)

    /**
     * Lets addView run once per decoration, although tryViewAttach is called from init and from
     * every draw pass.
     */
    private var isAttach = false

    init {
        // Kept invisible so the parent does not show it in place; the decoration draws it onto the
        // list canvas itself.
        topView.visibility = View.INVISIBLE
        tryViewAttach()
    }

    /**
     * Converts the visible range to raw list indices by subtracting headerCount, then returns the
     * first index holding an IGroupData, or -1 if none does.
     */
    private fun findFirstGroupPosition(layoutManager: LinearLayoutManager): Int {
        val firstPos = layoutManager.findFirstVisibleItemPosition() - adapterDataProvider.headerCount
        val lastPos = layoutManager.findLastVisibleItemPosition() - adapterDataProvider.headerCount
        val itemList = adapterDataProvider.itemList
        for (index in firstPos..lastPos) {
            if (itemList[index] is IGroupData) {
                return index
            }
        }
        return -1
    }

    private fun tryViewAttach() {
        if (!isAttach) {
            isAttach = true
            // Adding the view to viewParent gives it full width and groupHeight through the
            // parent's layout; onDrawOver reads topView.width for the transparent band.
            viewParent.addView(
                topView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    adapterDataProvider.groupHeight
                )
            )
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (state.isMeasuring || state.isPreLayout) {
            return //动画中避免处理
        }
        val layoutManager = parent.layoutManager
        // With any other layout manager, manager stays null and the pass ends after the attach
        // check without drawing.
        val manager =
            if (layoutManager is LinearLayoutManager) {
                layoutManager
            } else {
                null
            }
        tryViewAttach()
        val groupHeight = adapterDataProvider.groupHeight
        if (manager == null || groupHeight <= 0) {
            return
        }
        // Adapter positions include headerCount leading headers: subtracting gives an index into
        // itemList, and adding it back finds the view. A negative index, meaning a header is
        // first, makes getOrNull return null and ends the pass.
        val firstRawPosition =
            manager.findFirstVisibleItemPosition() - adapterDataProvider.headerCount
        val currentData = adapterDataProvider.itemList.getOrNull(firstRawPosition) ?: return
        val currentDataView =
            manager.findViewByPosition(firstRawPosition + adapterDataProvider.headerCount) ?: return
        // Zero or negative: the floating header is drawn shifted up by this many pixels.
        var targetOffset = 0f
        val targetData: IGroupData? =
            if (currentData is IGroupData) {
                //当前项就是分组，且它的y坐标不小于0，就直接显示
                if (currentDataView.y >= 0) {
                    currentData
                } else {
                    //当前分组顶部已滑出，看下一个分组的位置
                    val rightData = adapterDataProvider.getRightDataInfo(firstRawPosition)
                    if (rightData == null) {
                        currentData
                    } else {
                        val nextView = manager.findViewByPosition(rightData.first + adapterDataProvider.headerCount)
                        if (nextView == null) {
                            currentData
                        } else {
                            //下一个分组已进入悬浮区域
                            if (nextView.y < groupHeight) {
                                //当前分组滑出超过悬浮高度，直接显示下一个分组
                                if (abs(currentDataView.y) > groupHeight) {
                                    targetOffset = 0f
                                    rightData.second
                                } else {
                                    // Example: with groupHeight 100, this group at y = -40 and the
                                    // next group at y = 60, the offset is -40. The floating copy
                                    // then moves with the real header until it has scrolled out
                                    // more than 100 px.
                                    targetOffset = currentDataView.y
                                    currentData
                                }
                            } else {
                                currentData
                            }
                        }
                    }
                }
            } else {
                //当前项是分组内的元素，那就拿到左边第一个group展示就行
                val leftData = adapterDataProvider.getLeftDataInfo(firstRawPosition)
                if (leftData == null) {
                    null
                } else {
                    val tempTargetData: IGroupData? = leftData.second
                    //当前项顶部已滑出可见区域
                    if (currentDataView.y < 0f) {
                        val curTopY = currentDataView.y
                        val curBottomY = curTopY + currentDataView.height
                        //当前项底部进入悬浮区域时，再取下一个分组
                        val tempRightData =
                            if (curBottomY < groupHeight) {
                                adapterDataProvider.getRightDataInfo(firstRawPosition)
                            } else {
                                null
                            }
                        val nextView =
                            if (tempRightData == null) {
                                null
                            } else {
                                manager.findViewByPosition(tempRightData.first + adapterDataProvider.headerCount)
                            }
                        if (tempRightData == null || nextView == null) {
                            //没有下一个分组，悬浮布局不移动
                            targetOffset = 0f
                        } else {
                            val rightTopY = nextView.y
                            if (rightTopY < groupHeight) {
                                //下一个分组进入悬浮区域，左边分组随之上移，偏移超过悬浮高度时不再偏移
                                if (abs(rightTopY - groupHeight) > groupHeight) {
                                    targetOffset = 0f
                                } else {
                                    targetOffset = rightTopY - groupHeight
                                }
                            } else {
                                targetOffset = 0f
                            }
                        }
                    } else {
                        targetOffset = 0f
                    }
                    tempTargetData
                }
            }
        floatData.curOffset = targetOffset
        floatData.data = targetData
        if (firstRawPosition < 0) {
            return
        }
        if (targetData == null) {
            //没有可用数据，用透明色画板遮挡住目前的view
            if (groupHeight > 0) {
                // Paints the band at the top, groupHeight tall, with the transparent paint instead
                // of drawing a header.
                c.drawRect(
                    RectF(0f, 0f, topView.width.toFloat(), groupHeight.toFloat()),
                    clearPaint
                )
            }
            return
        }
        // save and restore confine the translation to this header, so later drawing on the same
        // canvas is not shifted.
        c.save()
        c.translate(0f, floatData.curOffset)
        adapterDataProvider.bindGroup(topView, targetData)
        topView.draw(c)
        c.restore()
    }

}
