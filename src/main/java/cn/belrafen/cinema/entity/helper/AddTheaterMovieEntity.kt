package cn.belrafen.cinema.entity.helper

import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 * 添加影片 返回
 */
data class AddTheaterMovieEntity(val content : TheaterMovieEntity): BaseEntity()
