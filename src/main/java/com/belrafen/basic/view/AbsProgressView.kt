package com.belrafen.basic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Base of the progress views: holds the shown fraction (0..1) that the subclass draws.
 */
abstract class AbsProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** Shown fraction, 0..1; setting it redraws the view. */
    var widthProgress = 0f
        set(value) {
            field = value
            invalidate()
        }
}
