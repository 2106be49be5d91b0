/*
 * Lets the host react to taps on the small window's close, enlarge and play controls.
 */
package cn.belrafen.cinema.pip.page.live

interface PipPrivateLiveCoverListener {
    /**
     * 关闭小窗口
     */
    fun onClickClosePip()

    /**
     * 点击放大
     */
    fun onClickEnlarge()

    /**
     * 点击播放暂停
     */
    fun onClickPlayState(isClickPlay: Boolean)

}
