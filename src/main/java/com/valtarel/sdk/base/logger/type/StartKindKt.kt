@file:JvmName("StartKindKt")

package com.valtarel.sdk.base.logger.type

/**
 * Each value equals its constant name. Renaming a constant does not change the logged string.
 */
const val MAIN = "MAIN"
const val BACKGROUND = "BACKGROUND"
const val PUSH = "PUSH"
const val UNKNOWN = "UNKNOWN"
