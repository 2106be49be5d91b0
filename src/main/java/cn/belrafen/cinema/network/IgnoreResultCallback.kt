/*
 * A Retrofit callback for Unit calls that ignores both the response and any failure.
 */
package cn.belrafen.cinema.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object IgnoreResultCallback : Callback<Unit> {
    override fun onFailure(call: Call<Unit>, t: Throwable) {
    }

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
    }
}
