@file:JvmName("PushBranchTypeKt")

package cn.belrafen.cinema.push

/**
 * Values returned by getType() and sent as the type with a reported token.
 */
const val BRANCH_XIAOMI = "XIAOMI"
const val BRANCH_OPPO = "OPPO"
const val BRANCH_VIVO = "VIVO"
const val BRANCH_HUAWEI = "HUAWEI"
