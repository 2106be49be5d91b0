/*
 * Source-retained marker annotation plus brand name constants, which getType returns; the JvmName
 * sets the Java facade class name.
 */
@file:JvmName("PushBranchTypeKt")

package cn.belrafen.cinema.push

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.FIELD,AnnotationTarget.VALUE_PARAMETER,AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class PushBranchType

const val BRANCH_XIAOMI = "XIAOMI"
const val BRANCH_OPPO = "OPPO"
const val BRANCH_VIVO = "VIVO"
const val BRANCH_HUAWEI = "HUAWEI"
