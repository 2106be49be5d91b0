package com.belrafen.projectionscreen.bean

/**
 * What is sent to the renderer: the media's address (uri), an id for it (mediaId), the title shown
 * on the device (mediaName) and its kind (mediaType; DLNAHelper sends 2 for video).
 */
class MediaInfo {
    var mediaId: String? = null
    var uri: String? = null
    var mediaName: String? = null
    var mediaType: Int = 0
}
