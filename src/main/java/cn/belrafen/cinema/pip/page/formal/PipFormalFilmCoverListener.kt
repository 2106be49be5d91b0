/*
 * Callbacks through which the picture-in-picture cover reports control taps.
 */
package cn.belrafen.cinema.pip.page.formal

interface PipFormalFilmCoverListener {
    //点击关闭小窗口
    fun onClickClosePip()

    //点击放大到全屏
    fun onClickEnlarge()

    //点击播放状态
    fun onClickPlayState()
}
