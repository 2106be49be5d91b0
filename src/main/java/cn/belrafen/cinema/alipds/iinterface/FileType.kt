/*
 * Holds the string codes PDS uses for entry kinds and file categories, plus the FileType
 * annotation that lets lint limit a string to folder or file; FileCategory builds on the category
 * codes here.
 */
@file:JvmName("FileTypeKt")

package cn.belrafen.cinema.alipds.iinterface

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@StringDef(PDS_FILE_TYPE_FOLDER, PDS_FILE_TYPE_FILE)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class FileType

/**
 * 阿里PDS文件类型
 **/
const val PDS_FILE_CATEGORY_IMAGE = "image" //图片
const val PDS_FILE_CATEGORY_VIDEO = "video" //视频
const val PDS_FILE_CATEGORY_AUDIO = "audio" //音频
const val PDS_FILE_CATEGORY_DOC = "doc" //文档
const val PDS_FILE_CATEGORY_OTHERS = "others" //其它
const val PDS_FILE_TYPE_FOLDER = "folder" //文件夹
const val PDS_FILE_TYPE_FILE = "file" //文件
