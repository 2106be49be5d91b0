/*
 * Loads album data for the photo picker: preFetch checks storage permissions, builds a picker
 * setting through PkEasyPhotos, and passes a PkAlbumModel to the inherited tryFetchData under an
 * id. getData is the override that turns that model into an Album by calling its query with the
 * application context.
 */
package cn.belrafen.cinema.activity.photo.provider

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.PermissionChecker
import androidx.fragment.app.FragmentActivity
import cn.belrafen.cinema.activity.photo.GlideEngine
import cn.belrafen.cinema.activity.photo.PkAlbumModel
import cn.belrafen.cinema.activity.photo.PkEasyPhotos
import cn.belrafen.cinema.activity.photo.result.PkPhotoSelectResult
import cn.belrafen.cinema.activity.photo.setting.PkPhotoSetting
import cn.belrafen.cinema.provider.AbsPkProvider
import com.huantansheng.easyphotos.models.album.entity.Album
import com.belrafen.vcinemalibrary.base.BaseApplication

/**
 * 查询图片的提供者
 */
class PhotoQueryProvider : AbsPkProvider<Album, PkAlbumModel>() {

    fun preFetch(context: FragmentActivity) {
        // Prefetch runs only if every listed storage permission is granted; otherwise preFetch
        // silently does nothing.
        val had = permissions.all {
            PermissionChecker.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (had) {
            // Camera tab off, fixed width off, count 0, gif and video on; the setting is read from
            // the builder after start().
            val setting: PkPhotoSetting = PkEasyPhotos
                .createAlbum(context, false, false, GlideEngine.getInstance())
                .setCount(0)
                .setGif(true)
                .setVideo(true)
                .start()
                .getSetting()

            val result = PkPhotoSelectResult()

            // Keyed by the all-items id; the model pairs this setting with a fresh, empty result.
            tryFetchData(PHOTO_FETCH_ALL_ID, PkAlbumModel(setting, result))
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class PhotoFetchId

    companion object {

        /** PHOTO_FETCH_ALL_ID 相册中的所有  */
        @PhotoFetchId
        const val PHOTO_FETCH_ALL_ID = "photo_fetch_all_id"

        /** PHOTO_FETCH_PHOTO_ID 相册中的只有 photo  */
        @PhotoFetchId
        const val PHOTO_FETCH_PHOTO_ID = "photo_fetch_photo_id"

        /** PHOTO_FETCH_VIDEO_ID 相册中的只有 video  */
        @PhotoFetchId
        const val PHOTO_FETCH_VIDEO_ID = "photo_fetch_video_id"

        private val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        /**
         * One shared instance, created lazily on first access.
         */
        val instance: PhotoQueryProvider by lazy { PhotoQueryProvider() }

    }

    override fun getData(id: String?, inputData: PkAlbumModel?): Album {
       // A null model throws NullPointerException here because of the !! operator.
       return inputData!!.query(BaseApplication.getContext())
    }
}
