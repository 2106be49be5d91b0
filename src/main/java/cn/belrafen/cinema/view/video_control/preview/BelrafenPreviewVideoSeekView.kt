/*
 * Seek bar that shows playback progress as a percentage and passes its touch and progress events
 * to a PreviewVideoDelegate, which moves and shows up to two preview views. The init block reads
 * the styled attributes, creates the delegate and registers the bar as its own change listener.
 * Every setProgress and setMax call is forwarded to the delegate, as are the framework's start,
 * move and stop callbacks. Callers attach preview views and listeners after construction.
 */
package cn.belrafen.cinema.view.video_control.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewLayoutListener
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewSeekViewChangeListener

class BelrafenPreviewVideoSeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {


    private var thumbResId = -1
    private var trackResId = -1
    /**
     * Stays null while the superclass constructor runs, so any setMax or setProgress call made
     * then skips the delegate. This initializer runs before the init block below because it is
     * declared earlier; moving it after init would reset the delegate to null.
     */
    private var delegate: PreviewVideoDelegate? = null

    constructor(context: Context) : this(context, null)


    fun addTouchChangeListener(touchChangeListener: BelrafenPreviewSeekViewChangeListener) {
        delegate?.setTouchListener(touchChangeListener)
    }

    /**
     * The view is attached only once: after the delegate marks it attached, later calls skip the
     * attach but still invalidate the bar.
     */
    fun addViewDataFirst(firstView: View?){
        delegate?.apply {
            if (null != firstView && !mPreviewViewAttachedFirst){
                addPreviewAttachFirst(firstView)
            }
            invalidate()
        }
    }

    fun addViewDataSecond(secondView: View?){
        delegate?.apply {
            if (null != secondView && !mPreviewViewAttachedSecond){
                addPreviewAttachSecond(secondView)
            }
            invalidate()
        }
    }

    /**
     * 设置融合视图隐藏状态监听
     */
    fun addVisibilityChangedListener(visibilityChangedListener: BelrafenPreviewLayoutListener) {
        delegate?.setVisibilityChangedListener(visibilityChangedListener)
    }

    private fun applyAttributes(context: Context, attributeSet: AttributeSet?) {
        delegate = PreviewVideoDelegate(this)

        // Each missing attribute falls back to its default: -1 for the two resource ids and true
        // for the three flags.
        val arr = context.theme.obtainStyledAttributes(attributeSet, R.styleable.BelrafenPreviewVideoSeekView, 0, 0)
        thumbResId = arr.getResourceId(3, -1)
        trackResId = arr.getResourceId(4, -1)
        val animationEnabled = arr.getBoolean(0, true)
        val autoHide = arr.getBoolean(1, true)
        val previewEnabled = arr.getBoolean(2, true)
        // 内存回收
        arr.recycle()

        // OnSeekBarChangeListener 相关设置
        setOnSeekBarChangeListener(this)

        // 融合视图相关设置
        delegate?.apply {
            this.mAnimationEnabled = animationEnabled
            this.mPreviewAutoHide = autoHide
            this.mPreviewEnabled = previewEnabled
        }
    }

    fun setProgress(seekPosition: Int, duration: Int) {
        // Turns a position into a percentage of duration, for example 30000 of 120000 gives 25. A
        // zero duration is replaced by 1 so there is no division by zero. The result goes through
        // the overridden setProgress, so the delegate sees it.
        progress = (seekPosition.toFloat() / (if (duration == 0) 1 else duration) * 100).toInt()
    }

    fun setSecondProgress(seekPosition: Int, duration: Int) {
        // Same conversion, but secondaryProgress is not forwarded to the delegate.
        secondaryProgress = (seekPosition.toFloat() / (if (duration == 0) 1 else duration) * 100).toInt()
    }

    /**
     * 隐藏
     */
    fun hidePreview() {
        delegate?.hide()
    }

    /**
     * 复写 SeekBar 的三个主要的监听事件
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // fromUser separates drags from programmatic changes. The delegate uses it to decide
        // whether to show the preview.
        delegate?.onTouchMoving(progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        delegate?.onTouchStart()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        delegate?.onTouchEnd()
    }

    override fun setMax(max: Int) {
        super.setMax(max)
        // The delegate acts on this only while the preview is visible and no drag is under way.
        delegate?.updateProgress(progress)
    }

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        delegate?.updateProgress(progress)
    }

    fun showPreview() {
        delegate?.show()
    }

    init {
        applyAttributes(context, attrs)
    }
}
