/*
 * Keeps track of which album in the photo library is selected and reports each selection to one
 * listener. selectAlbumIndex looks up the album item and updates the index, the item and the photo
 * list together before it notifies. A listener set later is not sent the current selection.
 */
package cn.belrafen.cinema.activity.photo

import com.huantansheng.easyphotos.models.album.entity.Album
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo

/**
 *   <p> 相册管理类
 */
class AlbumManager(private val album: Album) {
    var albumIndex: Int = 0
        private set

    //当前选择的相册
    var selectAlbumItem: AlbumItem? = null
        private set

    //当前展示的相册图片
    private var photoList: ArrayList<Photo> = arrayListOf()

    private var albumSelectListener: AlbumSelectListener? = null

    /**
     * 选择某一个相册[index],修改数据源[photoList]，触发监听[albumSelectListener]
     */
    fun selectAlbumIndex(index: Int) {
        // If the album list is null or the index is out of range, nothing changes and no callback
        // fires.
        album.albumItems?.getOrNull(index)?.let {
            this.albumIndex = index
            this.selectAlbumItem = it
            // A null photo list becomes empty, so the listener never receives null.
            this.photoList = it.photos ?: arrayListOf()
            albumSelectListener?.select(this.albumIndex, this.selectAlbumItem, this.photoList)
        }
    }

    fun setAlbumSelectListener(listener: AlbumSelectListener) {
        this.albumSelectListener = listener
    }

    interface AlbumSelectListener {
        fun select(
            index: Int,
            selectAlbumItem: AlbumItem?,
            photoList: List<Photo>
        )
    }
}
