/*
 * Callback asked on a screen click; it returns whether to handle that click.
 */
package cn.belrafen.cinema.activity.movie_person.view

interface OnClickScreen {
    /**
     * 是否需要处理这个点击事件
     */
    fun onScreenClicked(): Boolean
}
