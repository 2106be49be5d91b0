package cn.belrafen.cinema.activity.filmexperience.protocal

import cn.belrafen.cinema.activity.filmexperience.utils.IFPlayerManager

/**
 * 根上下文 接口
 * */
interface IFilmRootContext {
    //设置网络状态显示
    fun setNetViewState(isShow: Boolean)

    //返回按钮点击
    fun onBackPressedClicked()

    //月卡购买弹窗
    fun showBuyDialog()

    //获取影片播放管理器
    fun getPlayManager(): IFPlayerManager
}
