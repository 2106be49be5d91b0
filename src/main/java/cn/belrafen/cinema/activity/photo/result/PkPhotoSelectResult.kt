package cn.belrafen.cinema.activity.photo.result

import com.huantansheng.easyphotos.models.album.entity.Photo

/**
 * The items picked so far, in the order they were picked.
 */
class PkPhotoSelectResult {

    val photos: ArrayList<Photo> = ArrayList()

    fun count(): Int = photos.size

    fun addPhoto(photo: Photo) {
        if (!photos.contains(photo)) photos.add(photo)
    }

    fun removePhoto(photo: Photo) {
        photos.remove(photo)
    }

    fun clear() {
        photos.clear()
    }
}
