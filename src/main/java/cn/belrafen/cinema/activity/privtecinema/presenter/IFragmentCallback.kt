/*
 * Declares the host-side callbacks a fragment uses to switch episodes and to report helper-dialog
 * dismissal, with a nested callback for request outcomes.
 */
package cn.belrafen.cinema.activity.privtecinema.presenter

interface IFragmentCallback {
    /**
     * 切换剧集以及获取当前记录回调
     */
    fun onSwitchEpisodesCallback(movieId: String, type: String, callback: StatusCallback)

    /**
     * helper dialog dismiss的回调
     */
    fun onHelperDialogDismiss()

    /**
     * 状态回调
     * 成功
     * 请求结束（包含成功和失败）
     */
    interface StatusCallback {
        fun onSuccessCallback()

        fun onFinishRequest()
    }
}
