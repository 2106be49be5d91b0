@file:JvmName("NetworkUtilKt")

package com.valtarel.sdk.base.logger.util

/**
 * Three distinct ints. Compare against these names rather than the raw numbers.
 */
const val NET_STATE_WIFI = 0
const val NET_STATE_MOBILE = 1
const val NET_STATE_NULL = 2
