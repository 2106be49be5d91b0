/*
 * Callbacks that a special-film list item uses to report clicks on its play icon, poster, detail
 * entry and voice icon.
 */
package cn.belrafen.cinema.view.home.view.special

interface SpecialFilmListener {

    fun onPlayIconClick(movieId: Int, movie_type: Int)

    /**
     * 海报被点击
     */
    fun onPosterClick(specialFilmPlayItemView: SpecialFilmPlayItemView)

    /**
     * 进入详情播放页面
     */
    fun onDetailClick(movieId: Int, movie_type: Int)

    /**
     * 监听声音按钮
     */
    fun onVoiceIconClick()

}
