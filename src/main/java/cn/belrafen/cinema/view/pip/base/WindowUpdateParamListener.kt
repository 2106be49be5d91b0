/*
 * Callback through which the drag layer asks for the window to move to x, y.
 */
package cn.belrafen.cinema.view.pip.base

/**
 *
 * @description: window布局更新的监听器
 *
 */
interface WindowUpdateParamListener {
    fun onUpdateLocation(x: Int, y: Int)
}
