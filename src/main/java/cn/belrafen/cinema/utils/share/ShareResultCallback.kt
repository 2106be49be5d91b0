/*
 * Listener for share outcomes; every event carries the ShareType except onComplete, which takes no
 * arguments.
 */
package cn.belrafen.cinema.utils.share

interface  ShareResultCallback {

    //分享开始
    fun onStartShare(shareType: ShareType)

    //分享成功
    fun onShareSuccess(shareType: ShareType)

    //分享失败
    fun onShareError(shareType: ShareType, code: Int)

    //分享取消
    fun onShareCancel(shareType: ShareType)


    //分享结束
    fun onComplete()
}
