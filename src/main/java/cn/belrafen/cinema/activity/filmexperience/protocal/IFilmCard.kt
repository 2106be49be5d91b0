package cn.belrafen.cinema.activity.filmexperience.protocal

/**
 * 影片卡片信息 接口
 * */
interface IFilmCard {
    //封面图
    fun getCoverImg(): String?

    //影片名称
    fun getCardMovieName(): String?

    //影片卡片大图
    fun getCardImgUrl(): String?

    //影片描述
    fun getCardMovieDesc(): String?

    //卡片标签
    fun getCardTagList(): List<String>?

    //卡片评分
    fun getCardScore(): Float?
}
