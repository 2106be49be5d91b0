package cn.belrafen.cinema.network.sse

/**
 * Events of one server-sent-events request (ApiSseRequest), on the main thread.
 */
interface OnSseCallback {
    /** The server accepted the request; events follow. */
    fun onSendSuccess()

    /** The data of one event (a JSON text). */
    fun onEventSuccess(eventContent: String?)

    /** The server refused the login token (HTTP 401). */
    fun onOauthVerityFailed()

    fun onFail(isClickRetry: Boolean)

    /** The request was stopped by the app (stop()). */
    fun onCancel(isClickRetry: Boolean)

    /** The server closed the stream after the last event. */
    fun onClose()
}
