@file:JvmName("WelcomeHomeModelKt")

package cn.belrafen.cinema.request

/**
 * Log tag shared by every log call in WelcomeHomeModel.
 */
const val WELCOME_MODEL_TAG = "WelcomeHomeModel"
