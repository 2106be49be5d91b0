package cn.belrafen.cinema.activity.main.fragment.self

import android.view.View

/**
 * Implementations track whether a bottom menu is shown and switch its visibility.
 */
interface IChangeViewHelper {
    /** 绑定底部菜单
     * @param bottomMenu 底部菜单
     */
    fun setBottomMenu(bottomMenu: View?)

    /** 切换底部菜单是否隐藏
     * @param isShow 底部菜单状态
     */
    fun changeBottomState(isShow: Boolean)

    /** 获取底部菜单状态 */
    fun getBottomMenuState(): Boolean

    /** 将底部菜单状态置为相反的 */
    fun setXorBottomMenuState()
}
