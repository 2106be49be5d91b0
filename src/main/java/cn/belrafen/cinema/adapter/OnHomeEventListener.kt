/*
 * Callback interface for actions on home list items: start playback, open details, add to a
 * playlist, reserve a movie and tap the voice icon. It also inherits every callback of
 * HomeNewAdapter.OnListActionListener.
 */
package cn.belrafen.cinema.adapter

import android.view.View
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.view.ProgressBarButton

/**
 * 事件回调
 */
interface OnHomeEventListener: HomeNewAdapter.OnListActionListener {

    fun startPlay(position: Int, entity : HomeCategoryItemEntity.CatgItemListEntity)

    fun startDetail(position : Int, view: View, entity: HomeCategoryItemEntity.CatgItemListEntity)

    fun onAddPlaylist(position: Int, entity: HomeCategoryItemEntity.CatgItemListEntity, view: ProgressBarButton)

    fun onReserveMovie(position: Int, entity : HomeCategoryItemEntity.CatgItemListEntity, view: ProgressBarButton)

    fun onVoiceIconClick()
}
