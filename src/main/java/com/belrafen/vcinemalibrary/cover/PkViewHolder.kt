/*
 * Binds UI values into one item view by view ID. Each setter finds its view through getView, which
 * runs findViewById at most once per ID and then serves the view from a cache. The setter then
 * applies a color, a resource, text or an image loaded with Glide.
 */
package com.belrafen.vcinemalibrary.cover

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.IdRes

import com.bumptech.glide.Glide

/**
 * UI绑定的ViewHolder,单纯负责UI绑定
 */
abstract class PkViewHolder(val itemView: View) {

    private val views: SparseArray<View> = SparseArray<View>()

    /**
     * indexOfKey is used because a null result must still count as cached. The cast is unchecked,
     * so T is whatever type the caller names.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(@IdRes viewId: Int): T {
        // 已缓存的id直接返回，包括之前查找结果为空的情况
        if (views.indexOfKey(viewId) >= 0) {
            return views[viewId] as T
        }
        val targetView = itemView.findViewById<T>(viewId)
        views.put(viewId, targetView)
        return targetView
    }

    fun setBackground(@IdRes viewId: Int, @ColorInt backgroundColor: Int) {
        val view = getView<View>(viewId)
        view.setBackgroundColor(backgroundColor)
    }

    fun setBackgroundResource(@IdRes viewId: Int, backgroundRes: Int) {
        val view = getView<View>(viewId)
        view.setBackgroundResource(backgroundRes)
    }

    fun setImageResource(@IdRes viewId: Int, imageResource: Int) {
        val view = getView<ImageView>(viewId)
        view.setImageResource(imageResource)
    }

    fun setImageUrl(@IdRes viewId: Int, url: Any) {
        val view = getView<ImageView>(viewId)
        // Glide binds the request to the item view's context, and into replaces any earlier
        // request on the same ImageView.
        Glide.with(itemView.context).load(url).into(view)
    }

    fun setText(@IdRes viewId: Int, text: String?) {
        val view = getView<TextView>(viewId)
        view.text = text
    }

}
