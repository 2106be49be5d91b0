@file:JvmName("PdsStrategyKt")

package cn.belrafen.cinema.alipds.iinterface

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 更新策略
 **/
@IntDef(DOWNLOAD_TIME_DESC, DOWNLOAD_TIME_ASC)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PdsStrategy

//根据下载时间逆序
const val DOWNLOAD_TIME_DESC = 0x01

//根据下载时间正序
const val DOWNLOAD_TIME_ASC = 0x02
