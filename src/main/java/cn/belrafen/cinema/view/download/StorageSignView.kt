/*
 * Draws a storage usage bar with a three-item legend. During construction, initTextMetrics works
 * out the label baseline and starts a background job. That job measures the data partition and the
 * download folder, then hands back two fractions, usedPercent and appUsedPercent, and redraws on
 * the main thread. onSizeChanged sizes barRect and clipRect to the view width. onDraw then paints
 * the full track, clips to the used share, and clips again to the app's share at the right end of
 * that used share.
 */
package cn.belrafen.cinema.view.download

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Environment
import android.util.AttributeSet
import android.view.View

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo

import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class StorageSignView : View
{
    private val appColor: Int
    private val trackColor: Int
    private val usedColor: Int
    private val usedLabelText = "已使用"
    private val appNameText = "示例应用"
    private val freeLabelText = "可用"
    private val usedLabelColor = R.color.color_9f9f9f
    private val appNameColor = R.color.color_9f9f9f
    private val freeLabelColor = R.color.color_777777

    private val barHeight = getDp2Float(14)
    private val textSize = getDp2Float(14)
    private val dotDiameter = 7.dp
    // Vertical centre of the legend dots, shared with textBaseline so labels line up with the
    // dots.
    private val dotCenterY = 29.dp + dotDiameter / 2

    // Set once in initTextMetrics and used as the drawText y for every legend label.
    private var textBaseline = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barRect = RectF()
    // Reused clip bounds whose top and bottom are fixed in onSizeChanged; onDraw only moves its
    // left and right edges between segments.
    private val clipRect = RectF()

    // Fractions in 0..1 of the partition's total space, not percentages; both stay 0 until the
    // first measurement arrives, so the bar first draws as a bare track.
    private var usedPercent = 0f
    private var appUsedPercent = 0f

    val TAG = "StorageSignView"
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        usedColor = R.color.color_444444
        appColor = R.color.color_f42c2c
        trackColor = R.color.color_222222

        initTextMetrics(context, attrs)
    }

    // Measures storage off the main thread and redraws with the result; it is first called from
    // initTextMetrics during construction.
    fun caculateSize()
    {
        // Runs on the io scheduler; usedPercent and appUsedPercent are set together on the main
        // thread before invalidate.
        var used = 0f
        var appUsed = 0f
        Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            val downloadDir = VideoDownloadInfo.getDownloadPath()
            val storageDir = Environment.getDataDirectory()
            val totalSpace = storageDir.totalSpace
            val availableSpace = storageDir.usableSpace

            LogUtil.d(TAG, "total:${totalSpace}")
            // Share of the partition the app cannot use: with 64 GB total and 16 GB usable, used =
            // 1 - 16/64 = 0.75. Dividing by a Float keeps the result from truncating to 0.
            used = 1 - availableSpace / totalSpace.toFloat()

            LogUtil.d(TAG, ":$downloadDir")

            LogUtil.d(TAG, "usedPercent:$used")

            // A missing or unlistable download folder counts as 0 bytes, which makes appUsed 0.
            val downloadFolderSize = computeFolderSize(File(downloadDir))
            LogUtil.d(TAG, ":${downloadFolderSize}")

            // Measured against the whole partition so it is on the same scale as used: an 8 GB
            // folder on 64 GB gives 0.125.
            appUsed = downloadFolderSize / totalSpace.toFloat()
            LogUtil.d(TAG, "pusedPercent:$appUsed")
            emitter.onNext(true)
            emitter.onComplete()

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            usedPercent = used
            appUsedPercent = appUsed
            refreshView(it)
        }
    }

    private fun refreshView(it: Boolean)
    {
        invalidate()
    }

    private fun initTextMetrics(context: Context, attrs: AttributeSet?)
    {
        paint.textSize = textSize
        val bounds = Rect()
        paint.getTextBounds(usedLabelText, 0, usedLabelText.length, bounds)
        val metric = paint.fontMetrics
        // Glyph height of the label minus the font descent; half of it added to dotCenterY puts
        // the baseline so the text sits roughly centred on the dots.
        val textHeight = bounds.bottom - bounds.top - metric.descent
        textBaseline = dotCenterY + textHeight / 2

        caculateSize()
    }

    override fun onDraw(canvas: Canvas)
    {
        paint.color = getColor(trackColor)
        canvas.drawRoundRect(barRect, getDp2Float(2), getDp2Float(2), paint)

        // Reset because the app-segment step below moves clipRect.left, and that value persists
        // into the next draw.
        clipRect.left = 0f
        canvas.save()
        // Used segment: with width 1000 and usedPercent 0.75 the clip spans 0..750.
        clipRect.right = measuredWidth * usedPercent
        canvas.clipRect(clipRect)
        paint.color = getColor(usedColor)
        canvas.drawRoundRect(barRect, getDp2Float(2), getDp2Float(2), paint)
        canvas.restore()

        canvas.save()
        // clipRect.right is still measuredWidth * usedPercent, so the app segment ends where the
        // used segment ends. With 0.75 and 0.125 it covers 625..750, painted in appColor over the
        // used fill.
        clipRect.left = measuredWidth * (usedPercent - appUsedPercent)
        canvas.clipRect(clipRect)
        paint.color = getColor(appColor)
        canvas.drawRoundRect(barRect, getDp2Float(2), getDp2Float(2), paint)
        canvas.restore()

        // Gap between each legend dot and its label.
        val factor = getDp2Float(5)

        paint.color = getColor(usedColor)
        val r = dotDiameter / 2f
        canvas.drawCircle(r, dotCenterY.toFloat(), r, paint)

        paint.color = getColor(usedLabelColor)
        canvas.drawText(usedLabelText, factor + dotDiameter, textBaseline, paint)

        // The used-label group starts at x 0, so its right edge is the dot, the gap and the text
        // width.
        val usedLabelEnd = factor + dotDiameter + paint.measureText(usedLabelText)

        val freeLabelWidth = paint.measureText(freeLabelText)
        // The free-label group is right-aligned: dot, gap and text end exactly at measuredWidth.
        val freeLabelStart = measuredWidth - freeLabelWidth - factor - dotDiameter

        paint.color = getColor(trackColor)
        canvas.drawCircle(r + freeLabelStart, dotCenterY.toFloat(), r, paint)
        paint.color = getColor(freeLabelColor)
        canvas.drawText(freeLabelText, freeLabelStart + factor + dotDiameter, textBaseline, paint)

        val appNameWidth = paint.measureText(appNameText)
        val blank = freeLabelStart - usedLabelEnd
        // Centres the app-name group (dot, gap, text) in the space between the other two groups.
        // With usedLabelEnd 80, freeLabelStart 900 and a group width of 120, it starts at 80 +
        // (820 - 120) / 2 = 430.
        val appNameStart = usedLabelEnd + (blank - appNameWidth - factor - dotDiameter) / 2

        paint.color = getColor(appColor)
        canvas.drawCircle(r + appNameStart, dotCenterY.toFloat(), r, paint)

        paint.color = getColor(appNameColor)
        canvas.drawText(appNameText, appNameStart + factor + dotDiameter, textBaseline, paint)
    }

    // The bar is barHeight tall from the top of the view and as wide as the view; the legend is
    // drawn below it around dotCenterY.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    {
        super.onSizeChanged(w, h, oldw, oldh)

        barRect.left = 0f
        barRect.right = w.toFloat()
        barRect.top = 0f
        barRect.bottom = barHeight

        clipRect.left = 0f
        clipRect.right = w.toFloat()
        clipRect.top = 0f
        clipRect.bottom = barHeight
    }

    // Adds up file lengths under folder, recursing into subdirectories. Returns 0 when folder is
    // missing, is not a directory, or listFiles returns null.
    private fun computeFolderSize(folder: File): Long
    {
        var s = 0L
        if (!folder.exists())
        {
            return s
        }

        if (!folder.isDirectory)
        {
            return s
        }

        val fs = folder.listFiles() ?: return s
        for (f in fs)
        {
            if (f.isFile)
            {
                s += f.length()
            }
            else if (f.isDirectory)
            {
                s += computeFolderSize(f)
            }
        }
        return s
    }
}
