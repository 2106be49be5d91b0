package cn.belrafen.cinema.interface_package

/**
 *@describe 集合组件
 */
interface AbsAssemblyDetail {
    /**
     * 获取电影Id
     */
    fun getMovieId() : String

    /**
     * 获取图片url
     */
    fun getMovieImgUrl() : String

    /**
     * 获取电影名字
     */
    fun getMovieName() : String

    /**
     * 是否预约
     */
    fun isReservation() : Boolean

    /**
     * 设置预约状态
     */
    fun setReservationStatus(isReservation : Boolean)

}
