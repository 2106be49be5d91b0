/*
 * Receives a result code, an optional message and an optional play URL.
 */
package com.valtarel.sdk.params.callback

interface OnPlayUrlCallback {
    fun onCallback(code: String, msg: String?, playUrl: String?)
}
