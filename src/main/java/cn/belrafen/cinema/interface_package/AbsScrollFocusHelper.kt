/*
 * Exposed by a carousel item: its entity, playback container, orientation flag and an image-alpha
 * show or hide animation.
 */
package cn.belrafen.cinema.interface_package

import android.view.ViewGroup
import cn.belrafen.cinema.entity.HomeCategoryItemEntity

/**
 * 轮播图辅助接口
 */
interface AbsScrollFocusHelper {

    fun getEntity() : HomeCategoryItemEntity.CatgItemListEntity?

    fun getPlayContainer() : ViewGroup?

    fun isHorizontalShow() : Boolean

    fun animatorImageAlpha(isHideAnimator : Boolean)

}
