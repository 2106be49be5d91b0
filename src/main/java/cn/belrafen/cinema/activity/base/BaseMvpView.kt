package cn.belrafen.cinema.activity.base

/**
 * Callbacks a presenter uses to report load results.
 */
interface BaseMvpView {
    
    //显示错误信息
    fun showMsg()
    //加载成功
    fun onSuccess()
    //加载失败
    fun onFailed()
}
