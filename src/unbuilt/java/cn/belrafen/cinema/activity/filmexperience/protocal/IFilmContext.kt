package cn.belrafen.cinema.activity.filmexperience.protocal

/**
 * 电影上下文  接口
 * */
interface IFilmContext {
    //设置电影播放中心
    fun setIFilmRootContext(iFilmRootContext: IFilmRootContext?)

    //返回键调用
    fun onBackPressed(): Boolean

    //获取电影根上下文
    fun getIFilmRootContext(): IFilmRootContext?
}
