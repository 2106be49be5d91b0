/*
 * Holds one page of film experience items, their total count and a next-page flag.
 */
@file:JvmName("FilmExperienceEntityKt")

package cn.belrafen.cinema.entity.filmexperience

/**
 * Every field is nullable and defaults to null when not given.
 */
data  class FilmExperienceEntity(
    //总数
    val total:Int? = null,
    val data: List<FilmExperienceItem>? = null,
    val next_page: Boolean? = null,//下一页
)

const val FILM_TYPE_FREE = "FREE"
