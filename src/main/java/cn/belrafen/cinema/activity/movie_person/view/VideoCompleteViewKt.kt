/*
 * Timer durations in milliseconds: a three-second countdown with one-second ticks.
 */
package cn.belrafen.cinema.activity.movie_person.view

const val TOTAL_TIME = 3000L
const val COUNTDOWN_TIME = 1000L
