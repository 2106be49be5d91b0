package cn.belrafen.cinema.alipds.iinterface

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 阿里PDS文件类型
 **/
@StringDef(PDS_FILE_CATEGORY_IMAGE, PDS_FILE_CATEGORY_VIDEO, PDS_FILE_CATEGORY_AUDIO, PDS_FILE_CATEGORY_DOC, PDS_FILE_CATEGORY_OTHERS)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class FileCategory
