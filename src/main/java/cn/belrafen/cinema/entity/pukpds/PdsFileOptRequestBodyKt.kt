@file:JvmName("PdsFileOptRequestBodyKt")

package cn.belrafen.cinema.entity.pukpds

/**
 * 文件夹类型：视频
 */
const val PDS_CONTENT_TYPE_VIDEO = "VIDEO"

/**
 * 文件夹类型：图片
 */
const val DPS_CONTENT_TYPE_IMG = "IMAGE"
