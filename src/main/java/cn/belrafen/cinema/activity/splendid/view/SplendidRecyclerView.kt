/*
 * RecyclerView subclass whose constructors pass the context, attributes and default style straight
 * through to RecyclerView.
 */
package cn.belrafen.cinema.activity.splendid.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class SplendidRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle : Int) : super(context, attrs, defStyle)

    fun scrollToPosition() {
    }
}
