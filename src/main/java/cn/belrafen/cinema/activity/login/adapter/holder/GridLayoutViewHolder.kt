/*
 * Base view holder whose subclasses locate the title and image views inside an item view, so
 * GridLayoutAdapter can bind them.
 */
package cn.belrafen.cinema.activity.login.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder

abstract class GridLayoutViewHolder(view: View) : BaseViewHolder(view) {

    abstract fun getTitleView(view:View):TextView

    abstract fun getImageView(view: View):ImageView

}
