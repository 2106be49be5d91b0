package cn.belrafen.cinema.network

import retrofit2.Callback

/**
 * 回调接口的封装
 */
interface NetCallback<T> : Callback<T> {

}
