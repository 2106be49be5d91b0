package cn.belrafen.cinema.view.ai_assistant

/**
 * 软件盘高度监听接口
 */
interface KeyboardHeightObserver {
    /**
     * 虚拟列表底部高度变化回调
     */
    fun onVirtualBottomHeight(height: Int)

    /**
     * 键盘高度变化回调，通常可以作为软件盘开关状态的回调
     *
     * @param height      键盘高度
     * @param orientation 横向还是竖向
     */
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
