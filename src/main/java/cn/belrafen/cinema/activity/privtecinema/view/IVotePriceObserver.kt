/*
 * Receives live-channel updates: price info and price status, vote status changes, the current
 * channel id and the result of a vote selection.
 */
package cn.belrafen.cinema.activity.privtecinema.view

import cn.belrafen.cinema.entity.price_vote.PriceInfoEntity

import com.belrafen.vcinemalibrary.entity.LivePriceStatusBean
import com.belrafen.vcinemalibrary.entity.LiveVoteBean
import com.belrafen.vcinemalibrary.entity.LiveVoteStatusEnum

interface  IVotePriceObserver{

    // 通知价格信息
    fun notifyPriceInfo( bean: LivePriceStatusBean?,priceInfoEntity: PriceInfoEntity)
    
    // 更新价格状态
    fun notifyPriceStatusUpdated(bean: LivePriceStatusBean?)
    
    fun notifyVoteStatusChange(status: LiveVoteStatusEnum,bean:LiveVoteBean?)
    
    fun setContextChannelId(channelId: String?)
    
    /**
     * The status flag comes with the vote, channel and selected-item ids and an option id, and
     * every one of these may be null.
     */
    fun notifyVoteSelectItem(status: Boolean,voteId:String?,channelId:String?,selectedId:String?,optionId:Int?)

}
