package com.valtarel.sdk.entity

/**
 * getDrmToken 的结果：播放该影片用的 DRM token
 */
class DrmTokenResult {
    var drmToken: String? = null
}
