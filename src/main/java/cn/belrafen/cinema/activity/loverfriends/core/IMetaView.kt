/*
 * View contract that takes typed data and an optional intent sender.
 */
package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.IIntentSender

interface IMetaView<T> {

    fun setData(data: T)

    fun setSender(intentSender: IIntentSender?)
}
