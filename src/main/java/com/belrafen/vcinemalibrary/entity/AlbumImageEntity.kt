package com.belrafen.vcinemalibrary.entity

import android.net.Uri

/**
 * A picture of the shared album: its MediaStore id and content URI, its file name and its path
 * (relative folder from Android Q on, the file path before).
 */
data class AlbumImageEntity(val id: Long, val uri: Uri, val name: String, val path: String)
