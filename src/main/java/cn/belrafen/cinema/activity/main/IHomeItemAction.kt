/*
 * Lets a home item say whether it consumes the back key, and handle it.
 */
package cn.belrafen.cinema.activity.main

interface IHomeItemAction {

    /**
     * 是否消费返回键
     */
    fun isConsumeBackPress(): Boolean

    /**
     * 处理返回键事件
     */
    fun onBackPress()

}
