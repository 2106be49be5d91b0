package cn.belrafen.cinema.alipds.iinterface

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Lint accepts only PDS_FILE_TYPE_FOLDER or PDS_FILE_TYPE_FILE here; SOURCE retention leaves no
 * runtime check.
 */
@StringDef(PDS_FILE_TYPE_FOLDER, PDS_FILE_TYPE_FILE)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class FileType
