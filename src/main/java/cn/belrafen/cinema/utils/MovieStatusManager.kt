/*
 * Wraps like, collect, history and trailer-like requests as asynchronous calls that report a
 * single Boolean back to the caller. Each method gets the API service from
 * getApiServiceInstance(), builds a Call and enqueues it with an anonymous BaseRetrofitCallBack,
 * so the method returns at once and the result arrives later. Methods that take a mode read the
 * teenager flag from SharedUtils first and turn it into a mode argument. The object keeps no state
 * of its own; the caller learns the outcome only through its callback, which gets true from
 * onSuccess and false from onFailure, except addlike, which forwards the server's status flag.
 */
package cn.belrafen.cinema.utils

import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.entity.renew.CommenResultEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.handleNetworkError
import retrofit2.Call
import retrofit2.Response

/**
 * A Kotlin object, so callers use its single instance directly and no fields carry over between
 * calls.
 */
object MovieStatusManager {

    /**
     * 喜欢/取消喜欢 接口
     */
    fun addlike(movieId: String, state: String,onAddLikeCallback: ((Boolean) -> Unit)? = null) {
        // The flag is read each time the method runs, so switching teenager mode affects only
        // requests started afterwards.
        val isTeenagerModel = SharedUtils.getIsTeenagerModel()

        // Teenager mode maps to "children", and every other case sends an empty mode string; each
        // method that takes a mode repeats this two-way mapping.
        val mode = if (isTeenagerModel) {
            "children"
        } else {
            ""
        }
        val apiService = getApiServiceInstance()
        // state is passed through unchanged as the like or unlike selector, and this method does
        // not check its value.
        val call = apiService.add_like_movie(mode, movieId,state)
        // enqueue does not block, so addlike returns before any result is known and the overrides
        // below run when the request finishes.
        call.enqueue(object : BaseRetrofitCallBack<CommenResultEntity>() {
            override fun onSuccess(
                call: Call<CommenResultEntity>,
                response: Response<CommenResultEntity>,
                entity: CommenResultEntity
            ) {
               
                // Unlike the other methods, success here reports the server's content.isStatus, so
                // a caller that receives false cannot tell a failed request from a reply whose
                // status was false; with a null callback the safe call skips reporting.
                onAddLikeCallback?.invoke(entity.content.isStatus)
            }

            override fun onFailure(call: Call<CommenResultEntity>, throwable: Throwable) {
                // The caller is notified before the base class's failure handling and
                // handleNetworkError run, so any state the callback resets is updated first.
                onAddLikeCallback?.invoke(false)
                super.onFailure(call, throwable)
                handleNetworkError(throwable)
            }
        })
    }

    /**
     * 收藏/取消收藏 接口
     */
    fun collectMovie(movieId: String, onResultCallBack: ((Boolean) -> Unit)? = null) {
        val isTeenagerModel = SharedUtils.getIsTeenagerModel()

        val mode = if (isTeenagerModel) {
            "children"
        } else {
            ""
        }
        val apiService = getApiServiceInstance()
        // No state argument is sent, so nothing here chooses between collecting and uncollecting.
        val call = apiService.collect_movie(mode, movieId)
        call.enqueue(object : BaseRetrofitCallBack<CommenResultEntity>() {
            override fun onSuccess(
                call: Call<CommenResultEntity>,
                response: Response<CommenResultEntity>,
                entity: CommenResultEntity
            ) {
                // Reports true whenever onSuccess fires without reading entity, so the callback
                // reflects that the request succeeded rather than the resulting collected state.
                onResultCallBack?.invoke(true)
            }

            override fun onFailure(call: Call<CommenResultEntity>, throwable: Throwable) {
                // With a null callback the safe call makes this a no-op, leaving only the base
                // class's failure handling.
                onResultCallBack?.invoke(false)
                super.onFailure(call, throwable)
              
            }
        })

    }

    /**
     * 删除全部收藏电影 接口
     */

    fun deleteAllCollectMovie(onRemoveAllListener: (Boolean) -> Unit) {
        val isTeenagerModel = SharedUtils.getIsTeenagerModel()

        val mode = if (isTeenagerModel) {
            "children"
        } else {
            ""
        }
        val apiService = getApiServiceInstance()
        // No movie id is sent; the request carries only the mode.
        val call = apiService.delete_all_collect_movie(mode)
        call.enqueue(object : BaseRetrofitCallBack<CommenResultEntity>() {
            override fun onSuccess(
                call: Call<CommenResultEntity>,
                response: Response<CommenResultEntity>,
                entity: CommenResultEntity
            ) {
                // The listener is non-null in this method, so it is invoked with true on success
                // and false on failure.
                onRemoveAllListener.invoke(true)
            }

            override fun onFailure(call: Call<CommenResultEntity>, throwable: Throwable) {
                onRemoveAllListener.invoke(false)
                super.onFailure(call, throwable)
                handleNetworkError(throwable)
            }
        })

    }

    /**
     * 删除全部浏览电影记录 接口
     */
    fun deleteAllHistoryMovie(onRemoveAllListener:(Boolean)->Unit) {
        // No mode is sent, so the teenager flag has no effect on this request.
        val apiService = getApiServiceInstance()
        val call = apiService.delete_all_history()
        call.enqueue(object : BaseRetrofitCallBack<CommenResultEntity>() {
            override fun onSuccess(
                call: Call<CommenResultEntity>,
                response: Response<CommenResultEntity>,
                entity: CommenResultEntity
            ) {
                onRemoveAllListener.invoke(true)
            }

            override fun onFailure(call: Call<CommenResultEntity>, throwable: Throwable) {
                onRemoveAllListener.invoke(false)
                super.onFailure(call, throwable)
                handleNetworkError(throwable)
            }
        })
    }

    /**
     * 删除全部喜欢/点赞  接口
     */
    fun deleteAllLike(state: String, onRemoveAllListener: (Boolean) -> Unit) {
        val isTeenagerModel = SharedUtils.getIsTeenagerModel()

        val mode = if (isTeenagerModel) {
            "children"
        } else {
            ""
        }
        val apiService = getApiServiceInstance()
        // state is forwarded alongside the mode without validation.
        val call = apiService.delete_all_like_movie(mode, state)
        call.enqueue(object : BaseRetrofitCallBack<CommenResultEntity>() {
            override fun onSuccess(
                call: Call<CommenResultEntity>,
                response: Response<CommenResultEntity>,
                entity: CommenResultEntity
            ) {
                // true is reported without reading entity, as in the other delete methods.
                onRemoveAllListener.invoke(true)
            }

            override fun onFailure(call: Call<CommenResultEntity>, throwable: Throwable) {
                onRemoveAllListener.invoke(false)
                super.onFailure(call, throwable)
                handleNetworkError(throwable)
            }
        })

    }

    /**
     * 删除某个收藏电影
     */
    fun deleteCollectMovie(movieId: String, onRemoveAllListener: (Boolean) -> Unit) {
        val isTeenagerModel = SharedUtils.getIsTeenagerModel()

        val mode = if (isTeenagerModel) {
            "children"
        } else {
            ""
        }
        val apiService = getApiServiceInstance()
        // Removes one collected movie by id; an empty or unknown movieId is sent as given, and the
        // outcome depends only on whether onSuccess or onFailure is called.
        val call = apiService.delete_collect_movie(mode, movieId)
        call.enqueue(object : BaseRetrofitCallBack<CommenResultEntity>() {
            override fun onSuccess(
                call: Call<CommenResultEntity>,
                response: Response<CommenResultEntity>,
                entity: CommenResultEntity
            ) {
                onRemoveAllListener.invoke(true)
            }

            override fun onFailure(call: Call<CommenResultEntity>, throwable: Throwable) {
                // The listener runs before the base failure handling and handleNetworkError, in
                // the same order as the other methods.
                onRemoveAllListener.invoke(false)
                super.onFailure(call, throwable)
                handleNetworkError(throwable)
            }
        })

    }

    /**
     * 删除某个浏览电影记录 接口
     */
    fun deleteHistoryMovie(movieId: String, onRemoveAllListener: (Boolean) -> Unit) {
        val apiService = getApiServiceInstance()
        // Like the bulk history delete, this request carries no mode.
        val call = apiService.delete_history(movieId)
        call.enqueue(object : BaseRetrofitCallBack<CommenResultEntity>() {
            override fun onSuccess(
                call: Call<CommenResultEntity>,
                response: Response<CommenResultEntity>,
                entity: CommenResultEntity
            ) {
                onRemoveAllListener.invoke(true)
            }

            override fun onFailure(call: Call<CommenResultEntity>, throwable: Throwable) {
                onRemoveAllListener.invoke(false)
                super.onFailure(call, throwable)
                handleNetworkError(throwable)
            }
        })

    }

    /**
     * 删除某个喜欢/点赞  接口
     */
    fun deletetlike(movieId: String, onRemoveAllListener: (Boolean) -> Unit) {
        val isTeenagerModel = SharedUtils.getIsTeenagerModel()

        val mode = if (isTeenagerModel) {
            "children"
        } else {
            ""
        }
        val apiService = getApiServiceInstance()
        // Only mode and movieId are sent here, with no state argument, unlike deleteAllLike.
        val call = apiService.delete_like_movie(mode, movieId)
        call.enqueue(object : BaseRetrofitCallBack<CommenResultEntity>() {
            override fun onSuccess(
                call: Call<CommenResultEntity>,
                response: Response<CommenResultEntity>,
                entity: CommenResultEntity
            ) {
                onRemoveAllListener.invoke(true)
            }

            override fun onFailure(call: Call<CommenResultEntity>, throwable: Throwable) {
                onRemoveAllListener.invoke(false)
                super.onFailure(call, throwable)
                handleNetworkError(throwable)
            }
        })

    }

    /**
     * 删除片花全部点赞 接口
     */
    fun removeTrailerAllLike(onRemoveAllListener: (Boolean) -> Unit) {
        val apiService = getApiServiceInstance()
        // Neither a mode nor an id is sent; the call takes no arguments.
        val call = apiService.removeTrailerAllLike()
        call.enqueue(object : BaseRetrofitCallBack<CommenResultEntity>() {
            override fun onSuccess(
                call: Call<CommenResultEntity>,
                response: Response<CommenResultEntity>,
                entity: CommenResultEntity
            ) {
                // true is reported without reading entity.
                onRemoveAllListener.invoke(true)
            }

            override fun onFailure(call: Call<CommenResultEntity>, throwable: Throwable) {
                // false reaches the listener before the base class and handleNetworkError process
                // the throwable.
                onRemoveAllListener.invoke(false)
                super.onFailure(call, throwable)
                handleNetworkError(throwable)
            }
        })
    }
}
