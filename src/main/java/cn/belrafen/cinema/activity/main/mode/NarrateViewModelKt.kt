@file:JvmName("NarrateViewModelKt")

package cn.belrafen.cinema.activity.main.mode

/**
 * Page size sent with each loadData request. Java code reads it from NarrateViewModelKt.
 */
const val PAGE_SIZE = 10
