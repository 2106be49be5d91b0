package cn.belrafen.cinema.activity.privtecinema.helper

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * Base of the live-room dialogs (screening helper, episode picker, renew prompts, ticket dialogs).
 *
 * The content view is inflated from [getLayoutResId]; [initView] then [initData] run once the view
 * exists. By default the window sits at the bottom of the screen, spans the full width and takes
 * [factor] of the screen height over a transparent background; subclasses that need another shape
 * override onStart after calling super.
 */
abstract class BaseShowDialogFragment : DialogFragment() {

    /** Share of the screen height the dialog window takes (0.6 of a 2000 px screen is 1200 px). */
    open var factor: Float = 0.6f

    @LayoutRes
    abstract fun getLayoutResId(): Int

    /** Finds and wires the views of the inflated layout. */
    open fun initView(view: View) {
    }

    /** Loads the data; runs after [initView]. */
    open fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(0, 0, 0, 0)
            val height = (resources.displayMetrics.heightPixels * factor).toInt()
            val attributes = window.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = height
            window.attributes = attributes
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }
}
