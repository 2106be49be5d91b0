/*
 * Contract for passing a cover's ICoverIntent on to a handler.
 */
package com.belrafen.vcinemalibrary.cover

/**
 * 封面的Intent事件发射器
 */
interface IIntentSender {
    fun sendIntent(coverIntent: ICoverIntent)
}
