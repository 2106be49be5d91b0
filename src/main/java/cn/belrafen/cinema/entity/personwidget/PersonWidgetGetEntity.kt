package cn.belrafen.cinema.entity.personwidget

import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 * 饰品的实体类
 */
class PersonWidgetGetEntity(val content: PersonWidgetGetWrapper? = null) : BaseEntity()
