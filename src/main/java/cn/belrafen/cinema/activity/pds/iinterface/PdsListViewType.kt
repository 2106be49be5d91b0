/*
 * Source-only marker annotation for PDS list view types, with two item type constants: simple and
 * action-select.
 */
@file:JvmName("PdsListViewTypeKt")

package cn.belrafen.cinema.activity.pds.iinterface

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PdsListViewType

/**
 * 共享列表数据ViewType
 */
const val PDS_LIST_SIMPLE_TYPE = 0x1
const val PDS_LIST_ACTION_SELECT_TYPE = 0x10
