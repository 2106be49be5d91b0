package cn.belrafen.cinema.utils.valtarel

import android.text.TextUtils
import cn.belrafen.cinema.application.PumpkinApplication
import com.valtarel.sdk.ValtarelAgent
import com.valtarel.sdk.params.callback.OnPlayUrlCallback
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

object ValtarelUtil {

    val TAG = "ValtarelUtil"

    /**
     * Exact, case-sensitive match. A null source never counts as VALTAREL.
     */
    private fun isValtarel(movieSource: String?): Boolean {
        return TextUtils.equals(movieSource, "VALTAREL")
    }

    fun init(appKeyId: String?, appKeySecret: String?) {
        // The environment flag is set before init, so it is already in place when the SDK starts.
        setEnvironment()
        ValtarelAgent.init(PumpkinApplication.getInstance(), appKeyId, appKeySecret)
    }

    /**
     * 配置SDK是否为调试环境，生产环境设置为 false
     */
    fun setEnvironment() {
        ValtarelAgent.setEnvironment(false)
    }

    /**
     * 对影片资源进行校验，判断是否为 Valtarel
     * 判断是否使用Emmai合作方的资源
     * @param movieSource       影片来源
     * @param movieSourceId     影片来源id
     * @param originPlayUrl     原始播放地址
     * @param emmaDealListener  返回给具体业务处理的回调：Valtarel 资源返回获取到的地址（失败为 null），如果是自有资源，原始地址原样返回
     */
    fun checkPlayInfo(movieSource: String?, movieSourceId: String?, originPlayUrl: String?, emmaDealListener: (String?) -> Unit) {
        var playUrl = originPlayUrl
        // For any source that is not VALTAREL, including null, the original URL is handed back right
        // away and the SDK is never called.
        if (!isValtarel(movieSource)) {
            PkLog.d(
                TAG,
                "Valtarel check：not valtarel------->movieSource:$movieSource"
            )
            emmaDealListener(playUrl)
            return
        }
        val userId: String = UserInfoGlobal.getInstance().getUserId().toString()
        PkLog.d(
            TAG,
            "Valtarel check：movieSource：$movieSource, movieSourceId: $movieSourceId"
        )
        ValtarelAgent.getUrl(userId, movieSourceId, playUrl, object : OnPlayUrlCallback {
            override fun onCallback(code: String, msg: String?, playUrl: String?) {
                PkLog.d(
                    TAG,
                    "Valtarel getUrl Callback >> code :$code , msg: $msg , playUrl: $playUrl"
                )
                // Success needs code "0" and a non-empty URL. Every other result reports null, so
                // callers must treat null as failure and not fall back silently.
                if (TextUtils.equals(code, "0") && !TextUtils.isEmpty(playUrl)) {
                    emmaDealListener(playUrl)
                } else {
                    emmaDealListener(null)
                }
            }
        })
    }
}
