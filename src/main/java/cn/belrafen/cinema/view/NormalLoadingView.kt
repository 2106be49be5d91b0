/*
 * Shows a 30dp indicator centred in a FrameLayout while loading and hides it afterwards,
 * optionally tinting the whole layout during loading and making it transparent again when loading
 * stops.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.state_view.StateLoadingView
import com.belrafen.basic.view.util.getColor

/**
 * 自定义的进行状态和完成状态之间的转换,这里采用indicator当做loading
 */
class NormalLoadingView : FrameLayout, StateLoadingView{

    private lateinit var loadingView: AVLoadingIndicatorView

    /**
     * -1 means no colour was chosen, so startLoading leaves the current background as it is.
     */
    @ColorRes
    private var backgroundColorRes: Int = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        loadingView = AVLoadingIndicatorView(context)
        loadingView.setIndicatorColor(loadingView.getColor(R.color.color_f42c2c))
        loadingView.setIndicatorId(22)
        // The size is given in dp so the indicator keeps the same physical size across screen
        // densities.
        val layoutParams: LayoutParams = LayoutParams(30.dp, 30.dp)
        layoutParams.gravity = Gravity.CENTER
        loadingView.layoutParams = layoutParams
        addView(loadingView)
    }

    fun setLayoutBackgroundColor(@ColorRes color: Int){
        // Only stored here; the colour takes effect on the next startLoading call.
        backgroundColorRes = color
    }

    override fun startLoading() {
        loadingView.visibility = View.VISIBLE
        if(backgroundColorRes != -1){
            setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
        }
    }

    override fun stopLoading() {
        // The background is cleared whether or not startLoading applied a colour.
        loadingView.visibility = View.GONE
        //设置为透明
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparency))
    }

}
