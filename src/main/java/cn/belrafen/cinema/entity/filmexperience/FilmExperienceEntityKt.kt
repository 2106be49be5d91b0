@file:JvmName("FilmExperienceEntityKt")

package cn.belrafen.cinema.entity.filmexperience

/**
 * Being const, Java code reads this as FilmExperienceEntityKt.FILM_TYPE_FREE, inlined at compile
 * time.
 */
const val FILM_TYPE_FREE = "FREE"
