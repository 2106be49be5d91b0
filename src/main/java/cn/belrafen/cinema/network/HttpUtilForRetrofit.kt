/*
 * Top-level Retrofit service instances are created once from HttpManager for the main API, ad and
 * ad player log base URLs. dealFailure pulls the server error code out of an ApiException and can
 * pass it to DealErrorCodeManager. handleNetworkError and isNetworkError check the same six
 * exception types, one showing a toast and the other returning a flag. The submit extension runs a
 * Call in a coroutine and follows the same failure rules as BaseRetrofitCallBack.
 */
package cn.belrafen.cinema.network

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.advertise.playerAdvertise.AdRequest
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.error_code.DealErrorCodeManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager
import com.welrafen.api.http.callback.converter.ApiException
import com.belrafen.vcinemalibrary.request.ApiControl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import retrofit2.Call
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * 网络请求的实例
 */
@get:JvmName("apiServiceInstanceValue")
val apiServiceInstance: ApiService = HttpManager.getRetrofitInstance(ApiService::class.java, NetLibrary.getApiBaseUrl())

/**
 * The JvmName on the property getter keeps it from clashing on the JVM with this function of the
 * same name.
 */
fun getApiServiceInstance(): ApiService = apiServiceInstance
@get:JvmName("adApiServiceInstanceValue")
val AdApiServiceInstance = HttpManager.getRetrofitInstance(AdRequest::class.java, ApiControl.getAdBaseUrl())

fun getAdApiServiceInstance(): AdRequest = AdApiServiceInstance
/**
 * The same AdRequest interface, built against a different base URL, with no accessor function.
 */
val AdPlayerLogApiServiceInstance = HttpManager.getRetrofitInstance(AdRequest::class.java, ApiControl.getAdPlayerLogBaseUrl())

/**
 * 统一处理接口请求失败的情况，避免在failure中重复写是同样的东西
 * throwable 回调的throwable
 * url: 请求的uri，可以直接接收call?.request()?.url()?.toString()，为了部分异常不带码的时候，可以查看问题所在
 */
fun dealFailure(throwable: Throwable, url: String? = null, dealErrorAction: Boolean = true) : String {
    // Only ApiException carries a code; the log shows that code or else the throwable's message.
    val isApi = throwable is ApiException
    LogUtil.e("HttpLogDetail", "HttpManager, error: ${(if (isApi) (throwable as ApiException).errorCode else throwable.message)}")
    when {
        isApi -> {
            // 错误码为270100000000时直接返回，不做错误处理
            val errorCode = (throwable as ApiException).errorCode
            // Returned before DealErrorCodeManager, so this code never triggers an error action.
            if (errorCode == "270100000000") {
                return errorCode
            }
            // When false, the code is still returned but no action is taken.
            if (dealErrorAction) {
                DealErrorCodeManager.dealError(errorCode, throwable.message ?: "", url)
            }
            return errorCode
        }
    }
    // Any non-API throwable, such as SocketTimeoutException, yields "".
    return ""
}

/**
 * 根据接口失败的情况，弹出Toast
 */
fun handleNetworkError(throwable: Throwable) {
    // All six types show the same net_error toast; any other throwable, ApiException included,
    // shows nothing.
    when {
        throwable is SocketTimeoutException -> {
            ToastUtil.showToast(R.string.net_error)
        }
        throwable is SSLHandshakeException -> {
            ToastUtil.showToast(R.string.net_error)
        }
        throwable is JSONException -> {
            ToastUtil.showToast(R.string.net_error)
        }
        throwable is HttpException -> {
            ToastUtil.showToast(R.string.net_error)
        }
        throwable is UnknownHostException -> {
            ToastUtil.showToast(R.string.net_error)
        }
        throwable is ConnectException -> {
            ToastUtil.showToast(R.string.net_error)
        }
    }
}

/**
 * 判断是否为网络错误
 */
fun isNetworkError(throwable: Throwable): Boolean {
    // Same six types as handleNetworkError, so JSONException and HttpException also count as
    // network errors.
    return when {
        throwable is SocketTimeoutException -> {
            true
        }
        throwable is SSLHandshakeException -> {
            true
        }
        throwable is JSONException -> {
            true
        }
        throwable is HttpException -> {
            true
        }
        throwable is UnknownHostException -> {
            true
        }
        throwable is ConnectException -> {
            true
        }
        else -> false
    }
}

/**
 * call的拓展函数，打通协程，实现异步请求
 */
suspend inline fun <T> Call<T>.submit(crossinline onSuccess: (T) -> Unit, crossinline onFailure: (String, Throwable) -> Unit = { _, _ ->}) = withContext(Dispatchers.IO) {
    // execute() blocks, which is why the whole body runs on the IO dispatcher.
    val entity = try {
        val response = execute()
        val code = response.raw().code()
        if (code in 200..299) {
            // A 2xx reply with a null body returns quietly, and neither callback runs.
            response.body() ?: return@withContext
        } else {
            // Thrown inside the try so it goes through the shared failure path, where dealFailure
            // gives "".
            val throwable = IllegalStateException("response code is $code")
            throw throwable
        }
    } catch (e: Exception) {
        val url = request().url()
        val errorCode = dealFailure(e, url.toString())
        if (errorCode == "122501000000") {
            PumpkinGlobal.getInstance().isOverseas = true
        }
        if (errorCode == "270100000000") {
            return@withContext
        }
        // As in BaseRetrofitCallBack, refresh_status=0 suppresses onFailure.
        if (url.queryParameter("refresh_status") == "0") {
            return@withContext
        }
        // Both callbacks run on the IO dispatcher, not in the caller's context.
        onFailure(errorCode, e)
        return@withContext
    }
    // Outside the try, so an exception from onSuccess is not turned into onFailure.
    onSuccess(entity)
}
