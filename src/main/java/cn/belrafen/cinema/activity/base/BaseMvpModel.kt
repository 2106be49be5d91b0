/*
 * Gives models one entry point for API calls. Once the configuration check passes, it finds the
 * named Request method by reflection, reads its Retrofit HTTP verb and path, and signs them with
 * the user id, nonce, app version and server time. It then runs the caller's block on the shared
 * Request and delivers results to the observer on the main thread. Errors thrown before
 * subscribing reach the same observer.
 */
package cn.belrafen.cinema.activity.base

import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.Request
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.RequestManagerUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal

import com.belrafen.vcinemalibrary.base.BaseEntity
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.DateTools
import com.belrafen.vcinemalibrary.utils.StringUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Method

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface BaseMvpModel {



    //按Request中的方法名取出请求方式和路径，签名后发起请求
    public fun < T : BaseEntity?> getDataByFun(
        observer: ObserverCallback<T>,
        methodName: String,
        block: Request.() -> Observable<T>
    ) {
        // Everything below runs only after the configuration check calls confIsOk.
        RequestManagerUtil.ConfIsOk(object : RequestManagerUtil.ConfIsOkListener {
            override fun confIsOk() {
                try {
                    currenttime = DateTools.getServerVerifyTimeMillis()
                    val version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext)

                    user_id = UserInfoGlobal.getInstance().getUserId()


                    var httpmethod: String = ""
                    var path: String = ""
                    var pathMethod: String = ""
                    var methods: Array<Method> = Request::class.java.methods

                    // Reflection returns public methods, including inherited ones, and the first
                    // method whose name matches wins, so an overloaded name resolves to whichever
                    // the JVM lists first.
                    for (method in methods) {
                        if (method.name == methodName) {

                            var annotations: Array<Annotation> = method.annotations
                            // Only the last annotation is read, so the verb annotation must be
                            // declared last. A method with no annotations throws here, and that
                            // error goes to the observer.
                            var annotation: Annotation = annotations[annotations.lastIndex]
                            httpmethod = annotation.annotationClass.simpleName!!

                            // The verb is matched by comparing the annotation's simple name with
                            // the enum names; any other annotation leaves pathMethod empty.
                            if (httpmethod == HttpMethod.GET.toString()) {
                                pathMethod = (annotation as GET).value
                            } else if (httpmethod == HttpMethod.POST.toString()) {
                                pathMethod = (annotation as POST).value
                            } else if (httpmethod == HttpMethod.PUT.toString()) {
                                pathMethod = (annotation as PUT).value
                            } else if (httpmethod == HttpMethod.DELETE.toString()) {
                                pathMethod = (annotation as DELETE).value
                            }

                            break
                        }
                    }
                    signature_nonce = StringUtils.genNonceStr()
                    // For example, @POST("user/login") gives httpmethod POST and path /user/login.
                    path = "/" + pathMethod

                    signature_secret = StringUtils.apiSignature(
                        httpmethod,
                        path,
                        "JSON",
                        user_id.toString() + "",
                        signature_nonce,
                        version,
                        "YOUR_API_SIGNATURE_SECRET",
                        currenttime!!,
                        null
                    )

                    // The request runs on the IO scheduler and results are observed on the main
                    // thread, so observer callbacks run on the Android main thread.
                    block.invoke(RequestManager.getRequest())
                        .subscribeOn(Schedulers.io())            //网络请求线程
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())  //回调线程
                        .subscribe(observer)
                } catch (e: Exception) {
                    // Any exception here, including a null currenttime, means no request; the
                    // observer receives the error instead.
                    e.printStackTrace()
                    Observable.error<T>(e)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer)
                }
            }

            override fun confFailed() {
            }
        })
    }

    enum class HttpMethod {
        GET, POST, DELETE, PUT
    }

    /**
     * Implementers supply the storage. Each call overwrites these with its own values, so
     * concurrent calls share them.
     */
    var user_id: Int?
    var currenttime: Long?
    var signature_nonce: String?
    var signature_secret: String?

}
