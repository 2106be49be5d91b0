/*
 * Draws a frame with a bitmap or drawable background, semicircular bites along the top edge,
 * curved notches along the bottom, and a row of punched dots across it. The frame also lays out
 * its first two children as an upper and a lower section split at that dot line. initAttributes
 * reads the shape settings, and onMeasure and onLayout size and place the children from those
 * settings. onDraw builds the outline path on every pass, then erases everything outside it and
 * the dots from an offscreen layer. applyThemeColors walks the child tree to recolor text and
 * dividers, on inflation and whenever setTextColorAndDividerColor is called.
 */
@file:JvmName("SawtoothViewKt")

package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.isVisibility

import java.util.LinkedList

import kotlin.math.max
import android.content.res.Resources
import android.util.TypedValue

/** 锯齿状背景控件 */
@Suppress("UNUSED")
class SawtoothView : FrameLayout {
	
	/**
	 * Copy of the outline moved inward by strokeWidth, rebuilt in onDraw in step with
	 * sawtoothPath; it is only drawn when isStroke is true.
	 */
	private var strokePath: Path? = null
	/** 由属性读取的阴影开关 */
	private var shadowEnabled = false
	private var strokeColor: Int = 0 // 边框颜色
	/**是否需要锯齿装饰 */
	private var sawtoothEnabled: Boolean = true
	/**
	 * Only initAttributes assigns this, and it sets 0, so the side arcs collapse to a point and
	 * every padding term in measuring, layout and dot spacing adds nothing.
	 */
	private var padding: Float = 0f     // 两侧半圆缺口直径
	private var strokeWidth: Float = 0f
	private var toothWidth: Float = 80f  // 锯齿形单宽度
	private var sawtoothPath = Path()
	/**
	 * Fraction of the height where the dot line runs; it is also where child 0 ends and child 1
	 * begins, e.g. 0.9 of a 400 px height gives 360.
	 */
	private var heightRatio = 0.884F      //高度占比，例如 1/2表示为高度的一半
	private var sideMargin: Float = 20f  // 左右边距
	private var toothCount: Int = 11        // 锯齿数量
	private var dotSize: Float = 5f  // 圆点尺寸
	private var dotCount:Int = 48       //圆点数量
	/**
	 * DST_OUT keeps the destination only where the source is transparent, so filling a shape with
	 * this paint turns that part of the layer transparent.
	 */
	private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) // Xfermode：挖空背景区域
	private val tempRect = RectF()
	private val boundsRect = RectF()
	private val mMatrix: Matrix by lazy { Matrix() }
	private val strokePaint: Paint by lazy { Paint().apply {
		isDither = true
		isAntiAlias = true
	}}
	/**
	 * Each bottom control point sits toothWidth * (1 - curveFactor) in from its end of the tooth,
	 * e.g. 18 * 0.15 = 2.7 px, so larger values give steeper notch sides.
	 */
	private var curveFactor = 0.85F //贝塞尔控制点偏移
	
	private var tailRatio = 0.7F

	//绘制相关重属性
	private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply {
		isDither = true
		isAntiAlias = true
	}}

	// 背景裁剪路径，实际是sawtoothPath的反转路径
	private val clipPath = Path()

	/**
	 * Held here instead of as the View background, so onDraw paints it inside the layer where the
	 * cut-outs also apply to it.
	 */
	private var backgroundDrawable: Drawable? = null
	private var bitmapShader: BitmapShader? = null
	private var drawableBitmap: Bitmap? = null
	
	constructor(context: Context) : super(context) {
		initAttributes(context, null)
	}
	
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		initAttributes(context, attrs)
	}
	
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		initAttributes(context, attrs)
	}
	
	private fun initAttributes(context: Context, attrs: AttributeSet?) {
		// Values are read by styleable index, and dimensions come back in px; the fallbacks use
		// dp2px, so they follow the system display density.
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SawtoothView)
		// 获取锯齿形单宽度
		toothWidth = typedArray.getDimension(5, 18.dp2px())
		padding = 0f
		heightRatio = typedArray.getFloat(7, 0.9f)
		sideMargin = typedArray.getDimension(10, 15.dp2px())
		// 获取锯齿数量
		toothCount = typedArray.getInt(4, 11)
		dotSize = typedArray.getDimension(9, 2.dp2px())
		dotCount = typedArray.getInt(8, 48)
		backgroundDrawable = typedArray.getDrawable(0)
		isStroke = typedArray.getBoolean(3, false)
		strokeColor = typedArray.getColor(12, Color.WHITE)
		strokeWidth = typedArray.getDimension(11, 1.dp2px())
		curveFactor = typedArray.getFloat(13, 0.85f)
		tailRatio = typedArray.getFloat(14, 0.7f)
		shadowEnabled = typedArray.getBoolean(1, false)
		typedArray.recycle()
		// 使用软件层绘制
		setLayerType(View.LAYER_TYPE_SOFTWARE, null)
		// 否则 onDraw 不会被调用
		setWillNotDraw(false)
		// Must run after backgroundDrawable is read, because the shader is built from that
		// drawable's bitmap.
		updateShader()
		// strokePath exists only once the stroke has been enabled. Every use goes
		// through ?., so a null path simply draws no outline.
		if (isStroke) {
			strokePath = Path()
		}
	}
	
	/**
	 * Builds a repeating shader only for a BitmapDrawable that has a bitmap; any other drawable
	 * leaves the shader and bitmap fields as they were.
	 */
	private fun updateShader() {
		val drawable = backgroundDrawable
		if (drawable is BitmapDrawable) {
			drawable.bitmap?.let {
				drawableBitmap = it
				bitmapShader = BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
			}
		}
	}
	
	/**
	 * Creates strokePath the first time the stroke is switched on, so the next onDraw builds the
	 * outline alongside the main path.
	 */
	var isStroke: Boolean = false
		set(value) {
			field = value
			if (value && strokePath == null) {
				strokePath = Path()
			}
			invalidate()
		}

	private var textColor = Color.WHITE

	private var dividerColor = Color.WHITE

	/** 遍历可见的子视图，设置文字颜色和分割线颜色 */
	private fun applyThemeColors() {
		// push adds at the head and poll takes from the head, while children are added at the
		// tail, so the walk goes level by level; a child that fails isVisibility is skipped
		// together with its whole subtree.
		val queue = LinkedList<View>()
		queue.push(this)
		while (queue.isNotEmpty()) {
			val view: View = queue.poll()
			if (view is ViewGroup) {
				for (i in 0 until view.childCount) {
					val child = view.getChildAt(i)
					if (child.isVisibility()) {
						queue.addLast(child)
					}
				}
				if (view is LinearLayout) {
					(view.dividerDrawable as? GradientDrawable)?.let { drawable ->
						drawable.setColor(dividerColor)
						view.invalidate()
					}
				}
				// For a ViewGroup tagged "bg", only the border of its GradientDrawable background
				// is recolored, at 0.5 dp rounded to whole px; its fill is left alone.
				if (view.tag == "bg") {
					(view.background as? GradientDrawable)?.let { drawable ->
						drawable.setStroke((getDp(0.5F) + 0.5F).toInt(), dividerColor)
						view.invalidate()
					}
				}
				// Groups stop here, so the TextView, BoxTextView and "bg" fill branches below
				// apply only to views that are not ViewGroups.
				continue
			} else if (view is TextView) {
				if (view.tag != "ignore") {
					view.setTextColor(textColor)
				}
			}
			// A BoxTextView gets the text color on both its text and its box border; the tag
			// "ignore" is only checked in the TextView branch above.
			if (view is BoxTextView) {
				view.setTextColor(textColor)
				view.setBoxBorderColor(textColor)
			} else if (view.tag == "bg") {
				(view.background as? GradientDrawable)?.let { drawable ->
					drawable.setColor(dividerColor)
					view.invalidate()
				}
			}
		}
	}
	
	@RequiresApi(Build.VERSION_CODES.KITKAT)
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// Drawing into an offscreen layer lets DST_OUT erase only this view's background, which
		// leaves the window behind it showing through the holes; children are drawn after onDraw,
		// so they are not erased.
		val saveCount = canvas.saveLayer(
			0f,
			0f,
			width.toFloat(),
			height.toFloat(),
			null,
			Canvas.ALL_SAVE_FLAG
		)
		// 位图背景按宽、高分别拉伸铺满
		val drawable = backgroundDrawable
		val bitmap = drawableBitmap
		if (drawable is BitmapDrawable && bitmap != null) {
			// Scales each axis separately, e.g. a 200x100 bitmap in a 400x300 view scales by 2 and
			// 3, so the image fills the view without keeping its aspect ratio.
			mMatrix.setScale(
				width.toFloat() / bitmap.width.toFloat(),
				height.toFloat() / bitmap.height.toFloat()
			)
			paint.xfermode = null
			paint.shader = bitmapShader
			paint.style = Paint.Style.FILL
			bitmapShader?.setLocalMatrix(mMatrix)
			canvas.drawRect(
				0f,
				0f,
				width.toFloat(),
				height.toFloat(),
				paint
			)
		} else {
			// Any other drawable is simply drawn over the full bounds.
			drawable?.setBounds(0, 0, width, height)
			drawable?.draw(canvas)
		}
		
		if (sawtoothEnabled) {
			sawtoothPath.reset()
			strokePath?.reset()
			paint.shader = null
			paint.style = Paint.Style.FILL
			paint.xfermode = clearXfermode
			// 计算锯齿之间空隙宽度
			val gap = (width - sideMargin * 2 - toothWidth * toothCount) / (toothCount - 1)
			// 父视图上方锯齿，设置起点
			sawtoothPath.moveTo(0f, 0f)
			// stroke需要两层
			strokePath?.moveTo(strokeWidth, strokeWidth)
			sawtoothPath.lineTo(sideMargin, 0f)
			// stroke也补一层
			strokePath?.lineTo(sideMargin - strokeWidth, strokeWidth)
			// The teeth and gaps fill the span between the side margins; e.g. width 400,
			// sideMargin 15, toothWidth 18 and 11 teeth give gap (400 - 30 - 198) / 10 = 17.2, so
			// tooth 1 starts at 50.2.
			for (i in 0..<toothCount) {
				// 每组[半圆+空隙]的起始X坐标
				val cLeft = sideMargin + i * (toothWidth + gap)
				// 半圆外框右侧X坐标：左侧起点 + 半圆宽度（直径）
				val cRight = cLeft + toothWidth
				// 半圆外框顶部Y坐标，外框以顶边为中线
				val cBottom = -(toothWidth * 0.5f )
				// 定义半圆弧框（且Y坐标<0，只保留下半部分）
				tempRect.set(cLeft, cBottom  , cRight, cBottom + toothWidth)
				// 画弧(外框、起始角度、扫描角度、forceMoveTo)
				sawtoothPath.arcTo(tempRect, -180f , - 180f, false)
				// 描边路径向下偏移一个描边宽度
				tempRect.offset(0f, strokeWidth)
				// The arc runs from 180° back through 90° to 0°, so each bite is a semicircle of
				// depth toothWidth / 2 dipping into the view from the top edge.
				strokePath?.arcTo(tempRect, -180f, -180f, false)
				// 最后一个之后没有必要画直线
				if (i < toothCount -1) {
					sawtoothPath.lineTo(cRight + gap, 0f) // Y坐标无变化
					strokePath?.lineTo(cRight + gap - strokeWidth, 0f + strokeWidth)
				}
			}
			// 将直线延伸到右侧
			sawtoothPath.lineTo(width.toFloat(), 0f)
			strokePath?.lineTo(width - strokeWidth,strokeWidth)
			// 父视图右侧扇形
			val centerY = height * heightRatio // 中线Y坐标
			// 定义右侧扇形的左上角X坐标
			val rightX = width.toFloat()
			// 将直线延伸到右侧半圆的上边缘，这个padding默认是0
			sawtoothPath.lineTo(width.toFloat(), centerY - padding / 2f)
			strokePath?.lineTo(width - strokeWidth, centerY - padding / 2f - strokeWidth)
			
			// 定义右侧扇形的弧形区域，且是半圆
			tempRect.set(rightX - padding / 2f, centerY - padding / 2f, rightX + padding / 2f, centerY + padding / 2f)
			
			// 画弧（-180° 逆时针）
			sawtoothPath.arcTo(tempRect, -90f, -180f, false)

			// stroke也来一层
			tempRect.offset(-strokeWidth, 0f)
			// The right-side arc box is shifted left by strokeWidth so the stroke copy stays
			// inside the view edge.
			strokePath?.arcTo(tempRect, -90f, -180f, false)
			
			// 最后画直线到父视图底部
			sawtoothPath.lineTo(width.toFloat(), height.toFloat())
			strokePath?.lineTo(width - strokeWidth, height - strokeWidth)
			
			// The bottom edge is traced from right to left, mirroring the top edge, so the first
			// notch starts at width - sideMargin.
			sawtoothPath.lineTo(width - sideMargin, height.toFloat())
			strokePath?.lineTo(width - sideMargin, height - strokeWidth)
			
			// 底部绘制控制
			val bottomGap = (width - sideMargin * 2 - toothWidth * toothCount) / (toothCount - 1)
			
			// 绘制底部锯齿形的三次贝塞尔曲线，从右往左一次性生成
			for (i in 0 until toothCount) {
				// 计算底部锯齿的起始X坐标
				val bottomCRight =  width - sideMargin - i * (bottomGap + toothWidth)
				// 绘制贝塞尔曲线
				sawtoothPath.cubicTo(
					bottomCRight - toothWidth * (1 - curveFactor),
					height.toFloat() - toothWidth  * 0.6f, // 控制拐点Y坐标
					bottomCRight - toothWidth + toothWidth * (1 - curveFactor),
					height.toFloat() - toothWidth  * 0.6f, // 控制拐点Y坐标
					bottomCRight - toothWidth,
					height.toFloat(), // 终点Y坐标
				)
				// stroke 去处理
				strokePath?.cubicTo(
					bottomCRight - toothWidth * (1 - curveFactor),
					height.toFloat() - toothWidth  * 0.6f - strokeWidth, // 控制拐点Y坐标
					bottomCRight - toothWidth + toothWidth * (1 - curveFactor),
					height.toFloat() - toothWidth  * 0.6f - strokeWidth, // 控制拐点Y坐标
					bottomCRight - toothWidth,
					height.toFloat() - strokeWidth, // 终点Y坐标
				)
				// 最后一个锯齿之后不再绘制直线
				if (i < toothCount - 1) {
					// The next notch starts one gap to the left of the end of this one, with the
					// same gap as the top edge.
					val lineX = bottomCRight - toothWidth - bottomGap
					val lineY = height.toFloat()
					// Between notches the outline returns to the bottom edge; the curve rises to
					// 0.75 * 0.6 * toothWidth, e.g. 8.1 px for 18, and the area under it is
					// erased.
					sawtoothPath.lineTo(lineX, lineY)
					strokePath?.lineTo(lineX, lineY - strokeWidth)
				}
			}
			
			// 将直线延伸到左下角
			sawtoothPath.lineTo(0f, height.toFloat())
			strokePath?.lineTo(strokeWidth, height-strokeWidth)
			// 左侧扇形
			sawtoothPath.lineTo(0f, centerY + padding / 2)
			strokePath?.lineTo(strokeWidth, centerY + padding / 2 )
			
			// 定义左侧扇形的弧形区域
			tempRect.set(-padding / 2, centerY - padding / 2, padding / 2, centerY + padding / 2)

			// 画弧（-180° 逆时针）
			sawtoothPath.arcTo(tempRect, 90f, -180f, false)
			// stroke也来一层
			tempRect.offset(strokeWidth, 0f)
			// Closing both paths lets Path.op and the stroke treat the outline as one shape.
			strokePath?.arcTo(tempRect, 90f, -180f, false)
			
			// 闭合路径
			sawtoothPath.close()
			strokePath?.close()
			// 背景限制在区域内而不是路径内
			clipPath.rewind()
			// Taking the path away from the full rectangle leaves exactly the bites, the notches
			// and any side cut-outs as the area for the erasing paint to fill.
			clipPath.addRect(
				0f,
				0f,
				width.toFloat(),
				height.toFloat(),
				Path.Direction.CW
			)
			// 矩形减去锯齿路径，得到需要挖空的区域
			clipPath.op(sawtoothPath, Path.Op.DIFFERENCE)
			canvas.drawPath(clipPath, paint)
			
			// 在中线上均匀排布圆点并挖空
			val dotsGap = (width - padding  - dotSize * dotCount - ((if (isStroke) strokeWidth else 0f))) / (dotCount + 1f)
			for (i in 0 until dotCount) {
				// Dots are evenly spaced, e.g. width 400, 48 dots of 4 px: gap (400 - 192) / 49 ≈
				// 4.245, so the first center is at 4.245 + 2 ≈ 6.25; the DST_OUT paint turns each
				// dot into a hole.
				canvas.drawCircle(padding / 2 +  (i + 1) * dotsGap + (i + 0.5f) * dotSize , centerY, dotSize / 2f, paint)
			}
			if (isStroke) {
				// stroke
				strokePaint.style = Paint.Style.STROKE
				// The path is already inset by strokeWidth, so a stroke of twice that width,
				// centered on it, reaches from the cut edge to 2 * strokeWidth inside.
				strokePaint.strokeWidth = strokeWidth * 2
				strokePaint.color = strokeColor
				strokePath?.let { canvas.drawPath(it, strokePaint) }
			}
		}
		
		// Restoring composites the cut-out layer onto the real canvas.
		canvas.restoreToCount(saveCount)
	}

	override fun onFinishInflate() {
		super.onFinishInflate()
		// Runs after the XML children exist, so their initial colors come from the white defaults.
		applyThemeColors()
	}
	
	/**
	 * FrameLayout positions every child first, and only children 0 and 1 are moved afterwards.
	 * Child 0 starts toothWidth / 2 down, below the top bites. Child 1 starts at the dot line
	 * plus its top margin, for example 360 for height 400 and ratio 0.9.
	 */
	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		// 只重新布局前两个子视图
		for (i in 0 until childCount) {
			val child = getChildAt(i)
			val params = child.layoutParams as MarginLayoutParams
			val childLeft = (padding / 2).toInt() + params.leftMargin
			val childRight = childLeft + child.measuredWidth
			if (i == 0) {
				// Starts below the bite depth, e.g. toothWidth 18 gives 9 plus the top margin;
				// padding / 2 is 0 on the horizontal axis.
				val childTop = (toothWidth / 2).toInt() + params.topMargin
				val childBottom = childTop + child.measuredHeight
				// 调用子视图的layout方法进行布局
				child.layout(childLeft, childTop, childRight, childBottom)
			}
			if (i == 1) {
				// Uses measuredHeight, which matches the exact height given to child 1 in
				// onMeasure, so the section fits between the dot line and the bottom notches.
				val childTop = (measuredHeight * heightRatio + params.topMargin + padding / 2f).toInt()
				val childBottom = childTop + child.measuredHeight
				// 调用子视图的layout方法进行布局
				child.layout(childLeft, childTop, childRight, childBottom)
			}
		}
	}
	
	/**
	 * The first pass finds the content width and the summed child heights for wrap sizing; the
	 * second pass then measures each child exactly, with children 0 and 1 fitted to the sections
	 * above and below the dot line.
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
		var sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
		
		val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
		var sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
		
		var wrapWidth: Int = 0
		var sumHeight: Int = 0
		//测量所有元素
		for (i in 0 until childCount) {
			val child = getChildAt(i)
			val params = child.layoutParams as MarginLayoutParams

			when (params.width) {
				ViewGroup.LayoutParams.WRAP_CONTENT -> {
					child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
					val childMeasuredWidth = child.measuredWidth
					// 超出父容器宽度时截断
					val actualWidth = if (modeWidth == MeasureSpec.EXACTLY && sizeWidth - padding < childMeasuredWidth) {
						// 按父容器的宽度来
						sizeWidth - padding.toInt()
					} else {
						childMeasuredWidth
					}
					wrapWidth = max(wrapWidth, actualWidth)
				}
				ViewGroup.LayoutParams.MATCH_PARENT -> {
					// When the width is not EXACTLY this adds only padding, which is 0, so a
					// match_parent child adds nothing to the wrap width.
					wrapWidth = max(wrapWidth, (if (modeWidth == MeasureSpec.EXACTLY) {
						sizeWidth - padding
					} else {
						padding
					}).toInt())
				}
				else -> {
					wrapWidth = max((params.width + padding).toInt(), wrapWidth)
				}
			}
			
			// Space for the top bites is taken off each child's height limit; a fixed height is
			// clamped to sizeHeight - top whatever the mode.
			val top = toothWidth.toInt()
			val idealHeight = when (params.height) {
				ViewGroup.LayoutParams.WRAP_CONTENT -> {
					child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
					val childMeasuredHeight = child.measuredHeight
					if (modeHeight == MeasureSpec.EXACTLY && sizeHeight - top < childMeasuredHeight) {
						sizeHeight - top
					} else {
						childMeasuredHeight
					}
				}
				ViewGroup.LayoutParams.MATCH_PARENT -> {
					if (modeHeight == MeasureSpec.EXACTLY) {
						sizeHeight - top
					} else {
						top
					}
				}
				else -> {
					if (sizeHeight - top < params.height) {
						sizeHeight - top
					} else {
						params.height
					}
				}
			}
			sumHeight += idealHeight + params.topMargin + params.bottomMargin
		}
		
		when (modeWidth) {
			MeasureSpec.EXACTLY -> {
			}
			MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
				sizeWidth = wrapWidth
			}
		}
		
		when (modeHeight) {
			MeasureSpec.EXACTLY -> {
			}
			// AT_MOST takes the summed heights as they are, without capping them at the given
			// size; UNSPECIFIED keeps the larger of the two.
			MeasureSpec.AT_MOST -> {
				sizeHeight = sumHeight
			}
			else -> {
				sizeHeight = max(sumHeight, sizeHeight)
			}
		}
		
		// 按最终尺寸精确测量子视图
		for (i in 0 until childCount) {
			val child = getChildAt(i)
			val params = child.layoutParams as MarginLayoutParams
			// Wrap widths reuse the size from the first pass and match_parent uses wrapWidth, both
			// minus the horizontal margins.
			val childWidth = when (params.width) {
				ViewGroup.LayoutParams.WRAP_CONTENT -> {
					child.measuredWidth - params.leftMargin - params.rightMargin
				}
				ViewGroup.LayoutParams.MATCH_PARENT -> {
					wrapWidth - params.leftMargin - params.rightMargin
				}
				else -> {
					child.layoutParams.width - params.leftMargin - params.rightMargin
				}
			}
			
			when (i) {
				// Child 0 gets the height down to the dot line minus the bite depth, e.g. 400 *
				// 0.9 - 9 = 351 minus its vertical margins.
				0 -> {
					/*	顶部计算	==============================================================*/
					child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(((sizeHeight * heightRatio - toothWidth / 2 - padding / 2f - params.topMargin - params.bottomMargin).toInt()), MeasureSpec.EXACTLY))
				}
				1 -> {
					/*	底部计算	==============================================================*/
					// 用单个底部锯齿的高度作为扣除量
					sawtoothPath.reset()
					sawtoothPath.moveTo(0f, 0f)
					val controlY = toothWidth * 0.6f
					sawtoothPath.cubicTo(
						toothWidth * (1 - curveFactor),
						controlY, // 控制拐点Y坐标
						toothWidth + (1 - curveFactor) * toothWidth,
						controlY, // 控制拐点Y坐标
						toothWidth,
						0f, // 终点Y坐标
					)
					// 收口
					sawtoothPath.close()
					// The path is only a measuring aid here: its exact bounds give one notch's
					// true height, about 0.45 * toothWidth; onDraw resets it before use.
					sawtoothPath.computeBounds(boundsRect, true)
					val baseBottomLocationY = sizeHeight * (1 - heightRatio)
					// Below the dot line, e.g. 400 * 0.1 = 40 minus about 8.1 for the notch leaves
					// about 31 px, minus the margins.
					val bottomHeight = (baseBottomLocationY - (padding / 2) - boundsRect.height()
							- params.topMargin - params.bottomMargin).toInt()
					child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottomHeight, MeasureSpec.EXACTLY))
				}
				else -> {
					val idealHeight = when (params.height) {
						ViewGroup.LayoutParams.WRAP_CONTENT -> {
							child.measuredHeight - params.topMargin - params.bottomMargin
						}
						ViewGroup.LayoutParams.MATCH_PARENT -> {
							sumHeight - params.topMargin - params.bottomMargin
						}
						else -> {
							child.layoutParams.height - params.topMargin - params.bottomMargin
						}
					}
					child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(idealHeight, MeasureSpec.EXACTLY))
				}
			}
		}
		
		setMeasuredDimension(sizeWidth, sizeHeight)
	}

	/** 背景不交给父类绘制，而是保存下来在onDraw中自行绘制 */
	override fun setBackground(drawable: Drawable?) {
		// Passing null to the superclass stops View from drawing the background under the layer,
		// where it would not be cut out.
		super.setBackground(null)
		backgroundDrawable = drawable
		updateShader()
		invalidate()
	}

	/**关于切换主题色*/
	fun setTextColorAndDividerColor(textColor: Int, dividerColor: Int) {
		this.textColor = textColor
		this.dividerColor = dividerColor
		// Recolors right away; children added later keep their own colors until this or
		// applyThemeColors runs again.
		applyThemeColors()
	}
}

/**
 * Uses the system display metrics rather than a Context, so it works without a view.
 */
fun Int.dp2px(): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics)
