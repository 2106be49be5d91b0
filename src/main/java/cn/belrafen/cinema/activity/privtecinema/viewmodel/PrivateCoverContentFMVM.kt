/*
 * Loads vote and price (lottery) data for the current user through the async/api request builder
 * and publishes the results on three LiveData fields. Price details take a two-step path:
 * fetchPriceDetail fetches the detail entity, and if no H5 address is cached yet, fetchPriceH5Url
 * requests it first. notifyPriceDetail then merges the two and posts them. The cached priceH5Url
 * is the only state shared between calls.
 */
package cn.belrafen.cinema.activity.privtecinema.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.belrafen.cinema.entity.price_vote.PriceContentH5Url
import cn.belrafen.cinema.entity.price_vote.PriceInfoContentEntity
import cn.belrafen.cinema.entity.price_vote.PriceInfoEntity
import cn.belrafen.cinema.entity.price_vote.VoteInfoContentEntity
import cn.belrafen.cinema.entity.price_vote.VoteSelectResultContentEntity
import cn.belrafen.cinema.network.net.BaseViewModel
import com.belrafen.vcinemalibrary.entity.LivePriceStatusBean
import com.belrafen.vcinemalibrary.entity.LiveVoteBean
import com.belrafen.vcinemalibrary.entity.LiveVoteSelectStatusBean
import com.belrafen.vcinemalibrary.entity.LiveVoteStatusEnum
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import kotlinx.coroutines.launch

class PrivateCoverContentFMVM:BaseViewModel(){


    //获取vote_info的数据
    val voteInfoData = MutableLiveData<LiveVoteBean>()

    //选择投票项的结果
    val voteSelectItemStatusData = MutableLiveData<LiveVoteSelectStatusBean>()

    /**
     * Pairs the status bean the request was made for, which may be null, with the fetched detail,
     * so observers can match a result to its trigger.
     */
    val priceInfoData=MutableLiveData<Pair<LivePriceStatusBean?,PriceInfoEntity>>()

    /**
     * Stays null until a URL request succeeds with a value, so a response without one makes the
     * next fetchPriceDetail request it again.
     */
    private var priceH5Url:String?=null

    private fun fetchPriceH5Url(livePriceBean:LivePriceStatusBean?,priceInfoEntity:PriceInfoEntity){
        PkLog.d("vote_tag", "fetchPriceH5Url")
        async<PriceContentH5Url> {
            api { voteH5Url }
            onSuccess {
                // Stored even when the response lacks the field, and the detail is posted either
                // way.
                priceH5Url=it?.content?.vote_h5
                notifyPriceDetail(livePriceBean,priceInfoEntity)
            }
            onError {
                PkLog.d("vote_tag", "fetchPriceH5Url 失败")
            }
        }
    }

    private fun notifyPriceDetail(livePriceBean:LivePriceStatusBean?,priceInfoEntity:PriceInfoEntity){
        // The H5 address is copied onto the entity only when the status bean has a lottery id;
        // otherwise vote_h5 keeps whatever the server returned.
        livePriceBean?.lottery_id?.let {  priceInfoEntity.vote_h5=priceH5Url}
        priceInfoData.value=Pair(livePriceBean,priceInfoEntity)
    }

    /**
     * 获取价格详情
     */
    fun fetchPriceDetail(livePriceStatus:LivePriceStatusBean?){
        PkLog.d("vote_tag", "fetchPriceDetail")
        viewModelScope.launch {
            async<PriceInfoContentEntity> {
                api { getPriceDetail(UserInfoGlobal.getInstance().userId.toString(),livePriceStatus?.lottery_id) }
                onSuccess {
                    it?.content?.let {
                        // A cached address skips the second request; otherwise posting waits for
                        // the URL call, and nothing is posted if that call fails.
                        if(priceH5Url!=null){
                            notifyPriceDetail(livePriceStatus,it)
                        }else{
                            fetchPriceH5Url(livePriceStatus,it)
                        }
                    }
                }
                onError {
                    PkLog.d("vote_tag", "获取fetchPriceDetail 失败")
                }
            }
        }
    }



    /**
     * 获取vote_info
     */
    fun fetchVoteInfo(channelId:String?){
        PkLog.d("vote_tag", "fetchVoteInfo")
        async<VoteInfoContentEntity> {
            api { getVoteInfo(UserInfoGlobal.getInstance().userId.toString(),channelId) }
            onSuccess {
                val voteEntity = it?.content
                when{
                    // A missing content body is reported as EMPTY status with no other fields.
                    voteEntity==null ->{
                        voteInfoData.value= LiveVoteBean(LiveVoteStatusEnum.EMPTY)
                    }
                    // A null vote_status, or vote_status 1, posts nothing, so the previous value
                    // remains; any other status posts an UPDATE bean marked isFromHttp, with the
                    // response timestamp or 0 when absent.
                    voteEntity.vote_status!=null->{
                        if(voteEntity.vote_status==1){

                        }else{
                            voteInfoData.value= LiveVoteBean(
                                LiveVoteStatusEnum.UPDATE,
                                voteEntity.id,voteEntity.channel_id,
                                voteEntity.options,
                                voteTime = it?.timestamp ?: 0L,voteInfoEntity=voteEntity,isFromHttp = true)
                        }
                    }
                }
                PkLog.d("vote_tag", "fetchVoteInfo success $it")
            }

            onError {
                PkLog.d("vote_tag", "fetchVoteInfo error $it")
            }

        }

    }

    /**
     * 选择投票项
     */
    fun selectVoteItem(channelId:String?,voteId:String?,selectedId:String?,optionId:Int) {
        PkLog.d("vote_tag", "start selectVoteItem")
        async<VoteSelectResultContentEntity> {
            api { selectVoteItem(UserInfoGlobal.getInstance().userId.toString(),voteId,selectedId) }
            onSuccess {
                // Counts as success only when content.status is exactly true; a null body or null
                // status means failure.
                val status = it?.content?.status==true
                voteSelectItemStatusData.value = LiveVoteSelectStatusBean(status,channelId,voteId,selectedId,optionId)

            }

            onError {
                PkLog.d("vote_tag", "selectVoteItem error")
                // Posts a failure result carrying the same ids and optionId as the request.
                voteSelectItemStatusData.value = LiveVoteSelectStatusBean(false,channelId,voteId,selectedId,optionId)
            }

            onComplete {
                PkLog.d("vote_tag", "selectVoteItem onComplete")
            }

        }

    }





}
