/*
 * Tab data that adds a drawable icon; an icon id of 0 means no icon.
 */
package cn.belrafen.cinema.view.tab_viewpager.tab

import androidx.annotation.DrawableRes
import cn.belrafen.cinema.view.tab_viewpager.base.BaseTabEntity

class TextImgTabEntity(@DrawableRes var iconRes: Int) : BaseTabEntity()
