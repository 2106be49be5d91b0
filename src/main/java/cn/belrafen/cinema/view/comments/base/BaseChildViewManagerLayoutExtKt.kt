/*
 * Extension functions let any view inside a BaseChildViewManagerLayout drive its page stack by
 * finding the nearest enclosing manager and calling into it.
 */
package cn.belrafen.cinema.view.comments.base

import android.view.View
import android.view.ViewGroup
import java.io.Serializable

/**
 * Walks up the view hierarchy until a view of [clazz] is found and passes it to [onSuccess].
 */
private fun <T : BaseChildViewManagerLayout> findParentAndInvoke(
    view: View?,
    clazz: Class<T>,
    onSuccess: (T) -> Unit
) {
    try {
        // A view is tested only while it has a ViewGroup parent, so the walk ends silently,
        // without onSuccess, at the top of the hierarchy.
        if (view != null && view.parent is ViewGroup) {

            // The starting view is tested first, so calling on a manager itself finds that
            // manager.
            if (clazz.isAssignableFrom(view.javaClass)) {
                onSuccess(view as T)
                return
            }
            findParentAndInvoke(view.parent as ViewGroup, clazz = clazz, onSuccess = onSuccess)
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun View.backViewChild() {
    findParentAndInvoke(
        this,
        BaseChildViewManagerLayout::class.java
    ) { it.backView() }
}

fun View.dismissParent() {
    findParentAndInvoke(
        this,
        BaseChildViewManagerLayout::class.java
    ) { it.dismiss() }
}

fun View.preChildPageView(onPrePageCallBack: (View?,Class<out View>?) -> Unit) {
    findParentAndInvoke(
        this,
        BaseChildViewManagerLayout::class.java
    ) {
        // With fewer than two pages there is no previous page, so both arguments are null.
        if (it.childViewsManager.size < 2) {
            onPrePageCallBack(null, null)
            return@findParentAndInvoke
        }
        // Index size-2 is the page beneath the top; with three pages that is index 1.
        val view = it.childViewsManager[it.childViewsManager.size - 2]
        onPrePageCallBack(view, view.javaClass)
    }
}

/**
 * Exceptions thrown by startView are caught by findParentAndInvoke's try.
 */
fun View.startViewChild(
    childViewClass: Class<out BaseChildViewLayout>,
    data: Serializable? = null
) {
    findParentAndInvoke(
        this,
        BaseChildViewManagerLayout::class.java
    ) { it.startView(childViewClass, data) }
}
