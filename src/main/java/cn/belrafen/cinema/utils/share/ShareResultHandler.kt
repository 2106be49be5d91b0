/*
 * Relays share events to one stored listener; each method forwards with the current shareType and
 * does nothing while the listener is null.
 */
package cn.belrafen.cinema.utils.share

/**
 * 分享结果回调
 */
object ShareResultHandler {
    /**
     * Defaults to Wechat until reassigned; each event reports the value held at the moment it
     * fires.
     */
    var shareType: ShareType = ShareType.Wechat

    var resultResultCallback: ShareResultCallback? = null

    //分享开始
    fun onStart() {
        resultResultCallback?.onStartShare(shareType)
    }

    //分享成功
    fun onResult() {
        resultResultCallback?.onShareSuccess(shareType)
    }

    //分享失败
    fun onError(code: Int) {
        resultResultCallback?.onShareError(shareType, code)
    }

    //分享取消
    fun onCancel() {
        resultResultCallback?.onShareCancel(shareType)
    }

    fun onComplete() {
        resultResultCallback?.onComplete()
    }

}
