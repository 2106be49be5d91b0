/*
 * Implements the recognizer contract on the SpeechEngine library, set up for streaming ASR with
 * punctuation, automatic stop and volume reporting. initSDK must run first, and startDialog,
 * stopDialog and cancelDialog do nothing until it succeeds. Each engine event reaches
 * onEngineCallback, which posts listener calls to the main looper, so the registered listener is
 * only called on the main thread. Results go through speechAsrResult and parseAsrResult, which
 * pull the text out of JSON. release destroys the engine and drops queued posts.
 */
package cn.belrafen.cinema.utils.speech

import android.app.Application
import android.os.Handler
import android.os.Looper

import cn.belrafen.base.util_lib.LogUtil

import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator

import org.json.JSONException
import org.json.JSONObject

/**
 * 基于SpeechEngine的语音识别器实现
 */
class SpeechEngineRecognizer: BaseSpeechRecognizer() {
    val TAG = "SpeechEngineRecognizer"
    /**
     * Null before initSDK and after release; the ?. calls then do nothing.
     */
    private var engine: SpeechEngine? = null
    var listener: OnSpeechStateChangeListener? = null
    /**
     * While this is null, before initSDK or after release, engine events reach no listener.
     */
    private var handler: Handler? = null
    /**
     * True only when initEngine returned 0; it is cleared by release.
     */
    var mInit = false
    /**
     * Events with no branch below, and connection success, only log or are ignored; they call no
     * listener method.
     */
    private fun onEngineCallback(event: Int, data: ByteArray, length: Int) {
        val dataStr = String(data)
        when (event) {
            /* Callback：引擎启动成功 */
            1001 -> {
                LogUtil.d(TAG,"Callback: 引擎启动成功: data: $dataStr")
                handler?.post {
                    notifyStartListen()
                }
            }
            /* Callback: 建连成功 */
            2301 -> {
                LogUtil.d(TAG,"Callback: 建连成功: data: $dataStr")
            }
            /* Callback: ASR的部分中间识别结果 */
            1201 -> {
                LogUtil.d(TAG,"Callback: ASR 当前请求的部分结果: $dataStr")
                // Partial results are parsed and become onListening calls.
                speechAsrResult(dataStr, isFinal = false)
            }
            /** 麦克风音量 */
            1600 -> {
                handler?.post {
                    // The volume payload is passed on as its raw string, without parsing.
                    notifyVolumePercent(dataStr)
                }
            }
            /** 当前请求的最终结果 */
            1204 -> {
                LogUtil.d(TAG, "Callback: ASR 当前请求最终结果: $dataStr")
                speechAsrResult(dataStr, isFinal = true)
            }
            /* Callback: 引擎关闭 */
            1002 -> {
                LogUtil.d(TAG, "Callback: 引擎关闭: data: $dataStr")
                handler?.post {
                    notifyListenFinish()
                }
            }
            /* Callback: 错误信息 */
            1003 -> {
                LogUtil.e(TAG, "Callback: 错误信息: $dataStr")
                handler?.post {
                    notifyListenError()
                }
            }
        }
    }

    override fun initSDK(context: Application) {
        /* 准备Engine所需要的环境 */
        SpeechEngineGenerator.PrepareEnvironment(context, context)
        // Every listener call is posted through this main-looper handler.
        handler = Handler(Looper.getMainLooper())
        /* 获取SpeechEngine实例  */
        val engine = SpeechEngineGenerator.getInstance()
        /* 创建Engine实例  */
        engine!!.createEngine()
        /* 设置Context  */
        engine.setContext(context)
        /* 设置ASR识别模式(Engine Name) */
        engine.setOptionString("engine_name", "asr")
        /* User ID */
        engine.setOptionString("uid", "user")
        /* AppID && Token */
        engine.setOptionString("appid", SpeechAuthUtil.appId)
        engine.setOptionString("token", SpeechAuthUtil.jwtToken)

        /* 是否在识别结果中展示标点  */
        engine.setOptionBoolean("asr_show_nlu_punctuation", true)
        /* ASR地址  */
        engine.setOptionString("asr_address", "wss://openspeech.bytedance.com")
        /* ASR URI  */
        engine.setOptionString("asr_uri", "/api/v2/asr")
        /* ASR Cluster  */
        engine.setOptionString("asr_cluster", SpeechAuthUtil.speechCluster)
        /* 自动判停  */
        engine.setOptionBoolean("asr_auto_stop", true)
        /* 获取麦克风音量变化 */
        engine.setOptionBoolean("enable_get_volume", true)

        /** 初始化引擎 */
        val initEngineRet = engine.initEngine()
        // A failed init is only logged. The engine is still kept and still gets the listener, but
        // mInit stays false, so the dialog methods return early.
        if (initEngineRet != 0) {
            val errStr = "Init Engine Fail: $initEngineRet"
            LogUtil.e(TAG, errStr)
        }
        engine.setListener(speechListener)
        this.engine = engine
        mInit = initEngineRet == 0
    }

    /**
     * Initialized when the object is built, so it exists before initSDK registers it with the
     * engine.
     */
    private var speechListener = SpeechEngine.SpeechListener { event, data, length ->
        onEngineCallback(event, data, length)
    }

    private fun notifyStartListen(){
        listener?.onStartListen()
    }

    private fun notifyListenFinish(){
        listener?.onListenFinish()
    }

    private fun notifyListenError(){
        listener?.onListenError()
    }

    private fun notifyVolumePercent(stdData: String){
        listener?.onVolumePercent(stdData)
    }

    /**
     * Parsing is posted to the main thread; if the handler is null, the result is dropped.
     */
    fun speechAsrResult(data: String, isFinal: Boolean) {
        handler?.post {
            parseAsrResult(data, isFinal)
        }
    }

    /**
     * Reads result[0].text. For example, {"result":[{"text":"你好"}]} with isFinal false calls
     * onListening("你好"), and with isFinal true calls onListenEnd("你好").
     */
    private fun parseAsrResult(data: String, isFinal: Boolean) {
        try {
            val obj = JSONObject(data)
            // A payload with no result key is ignored silently.
            if (!obj.has("result")) return
            val array = obj.getJSONArray("result")
            // An empty result array throws JSONException here, which is caught below.
            val text = array.getJSONObject(0).getString("text")
            // Empty text is never forwarded to the listener.
            if (text.isEmpty()) return
            if(isFinal){
                listener?.onListenEnd(text)
            }else{
                listener?.onListening(text)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun addOnSpeechStateChangeListener(listener: OnSpeechStateChangeListener?) {
        // Replaces any earlier listener; passing null stops notifications.
        this.listener = listener
    }

    override fun startDialog() {
        if(!mInit) return
        engine?.run {
            // Both directives are sent back to back, in this order.
            sendDirective(2001, "")
            sendDirective(1000, "")
        }
    }

    override fun stopDialog() {
        if(!mInit) return
        engine?.sendDirective(1001, "")
    }

    override fun cancelDialog() {
        if(!mInit) return
        engine?.sendDirective(1100, "")
    }

    override fun release() {
        // Cleared first, so dialog calls made after release return early.
        mInit = false
        engine?.destroyEngine()
        engine = null
        // Removes posts still queued, so no listener callback runs after release.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }
}
