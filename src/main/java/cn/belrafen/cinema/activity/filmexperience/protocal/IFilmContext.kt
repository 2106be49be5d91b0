package cn.belrafen.cinema.activity.filmexperience.protocal

/**
 * 电影上下文  接口
 * */
interface IFilmContext {
    //电影播放中心 (设置/获取电影根上下文)
    var iFilmRootContext: IFilmRootContext?

    //返回键调用
    fun onBackPressed(): Boolean
}
