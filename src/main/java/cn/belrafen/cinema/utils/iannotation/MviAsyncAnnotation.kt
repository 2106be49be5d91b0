/*
 * Integer codes for the three async request states: success, fail, loading.
 */
package cn.belrafen.cinema.utils.iannotation

/**
 *
 * description：异步请求状态
 *
 */
const val MVI_ASYNC_SUCCESS:Int = 1

const val MVI_ASYNC_FAIL:Int = -1

const val MVI_ASYNC_LOADING:Int = 2
