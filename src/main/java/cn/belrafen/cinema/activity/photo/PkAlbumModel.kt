package cn.belrafen.cinema.activity.photo

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import cn.belrafen.cinema.activity.photo.constant.PhotoConstant
import cn.belrafen.cinema.activity.photo.result.PkPhotoSelectResult
import cn.belrafen.cinema.activity.photo.setting.PkPhotoSetting
import com.huantansheng.easyphotos.models.album.entity.Album
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo

/**
 * The albums of one pick. [query] reads the media store as the setting asks (images, gifs,
 * videos, or only the filtered kinds), newest first, into an album "全部" holding everything
 * followed by one album per folder; items already in the result come back marked selected.
 */
class PkAlbumModel(private val setting: PkPhotoSetting, private val result: PkPhotoSelectResult) {

    lateinit var album: Album

    fun query(context: Context): Album {
        val album = Album()
        val all = AlbumItem().apply { name = ALL_ALBUM_NAME }
        album.albumItems.add(all)
        val folders = LinkedHashMap<String, AlbumItem>()
        val selectedUris = result.photos.mapNotNull { it.uri }.toSet()

        val filesUri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.DATA,
            BUCKET_DISPLAY_NAME
        )
        val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
        val args = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        try {
            context.contentResolver.query(filesUri, projection, selection, args,
                "${MediaStore.MediaColumns.DATE_ADDED} DESC")?.use { cursor ->
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val mediaTypeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                val mimeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
                val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                val dateCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
                val widthCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)
                val dataCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                val bucketCol = cursor.getColumnIndexOrThrow(BUCKET_DISPLAY_NAME)
                while (cursor.moveToNext()) {
                    val isVideo = cursor.getInt(mediaTypeCol) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    val mime = cursor.getString(mimeCol) ?: continue
                    if (!accept(mime, isVideo, cursor.getInt(widthCol))) continue
                    val base: Uri = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    val photo = Photo().apply {
                        uri = ContentUris.withAppendedId(base, cursor.getLong(idCol))
                        path = cursor.getString(dataCol) ?: uri.toString()
                        name = cursor.getString(nameCol) ?: ""
                        type = mime
                        size = cursor.getLong(sizeCol)
                        time = cursor.getLong(dateCol) * 1000
                        selected = uri in selectedUris
                    }
                    all.photos.add(photo)
                    val folderName = cursor.getString(bucketCol) ?: continue
                    folders.getOrPut(folderName) { AlbumItem().apply { name = folderName } }.photos.add(photo)
                }
            }
        } catch (e: RuntimeException) {
            // No readable media store: the album stays empty.
        }
        album.albumItems.addAll(folders.values)
        return album
    }

    private fun accept(mime: String, isVideo: Boolean, width: Int): Boolean {
        val kind = when {
            isVideo || mime.isVideo() -> PhotoKind.VIDEO
            mime.isGif() -> PhotoKind.GIF
            else -> PhotoKind.IMAGE
        }
        if (setting.filterTypes.isNotEmpty()) {
            return setting.filterTypes.contains(kind.key)
        }
        return when (kind) {
            PhotoKind.VIDEO -> setting.showVideo
            PhotoKind.GIF -> setting.showGif
            PhotoKind.IMAGE -> !setting.useWidth || width > 0
        }
    }

    private enum class PhotoKind(val key: String) { IMAGE(PhotoConstant.IMAGE), GIF(PhotoConstant.GIF), VIDEO(PhotoConstant.VIDEO) }

    private companion object {
        const val ALL_ALBUM_NAME = "全部"
        const val BUCKET_DISPLAY_NAME = "bucket_display_name"
    }
}
