/*
 * Holds the LiveData state for a playback helper screen and fills it from network requests. Each
 * request method calls RequestManager with an ObserverCallback, and most write the outcome into
 * one LiveData, using a fixed value on failure (empty string, null, false or -110).
 * getHelperListData reads the helper id from helperInfoLiveData, so that data must be set first.
 * It also records currentMovieId from the first entry of the returned list.
 */
package cn.belrafen.cinema.activity.privtecinema.helper.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.belrafen.cinema.entity.UpdateLivePlayerHelperEntity
import cn.belrafen.cinema.entity.helper.HelperListEntity
import cn.belrafen.cinema.entity.helper.HelperUrlEntity
import cn.belrafen.cinema.entity.helper.LivePlayHelperEntity
import cn.belrafen.cinema.entity.helper.RequestUpdateEntity
import cn.belrafen.cinema.entity.helper.TheaterMovieEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class ShowHelperViewModel:ViewModel(),LifecycleEventObserver {

    //当前助手的所有信息,包括剧情和电影列表数据
    val helperInfoLiveData=MutableLiveData<LivePlayHelperEntity.ContentBean>()
    //更新跳过片头片尾参数
    val skipTitleAndCreditsLiveData=MutableLiveData<Boolean>()
    //剧情列表的，看到的时间对应电影列表的时常
    val userEffectTimeLiveData=MutableLiveData<Long>()
    //当前电影需要的时间
    val movieNeedTimeLiveData=MutableLiveData<Long>()

    //助手的电影列表
    val liveHelperDataLiveData=MutableLiveData<List<TheaterMovieEntity>?>()
    //当前播放的电影ID，对应电影列表里面的ID
    var currentMovieId:String=""
    //正在播放电影的来源
    var currentPlayFromHelper=MutableLiveData(0)
    //删除电影列表的通知成功的刷新回调
    val deleteMovieListLiveData=MutableLiveData<Int>()
    //更新助手购买状态
    val buyHelperLiveData=MutableLiveData<String>()


    //获取购买助手的链接
    fun getHelperBuyUrl(){
        RequestManager.buyHelperUrl(object : ObserverCallback<HelperUrlEntity>() {
            override fun onFailed(errorMessage: String?) {
              // On failure, an empty string is published instead of keeping any earlier URL.
              buyHelperLiveData.value=""
            }

            override fun onSuccess(helpUrlEntity: HelperUrlEntity?) {
                // Publishes null if either the entity or its content is null.
                buyHelperLiveData.value=helpUrlEntity?.content?.pay_helper
            }

        })
    }

    fun getHelperId():String{
        // Returns an empty string while no helper info has been set, and getHelperListData then
        // sends that empty id.
        return helperInfoLiveData.value?.helper_id?:""
    }



    /**
     * 获取助手的列表信息
     */

    fun getHelperListData(){
        RequestManager.getHelperListData(getHelperId(),object :ObserverCallback<HelperListEntity>(){
            override fun onFailed(errorMessage: String?) {
                // Failure publishes null, which differs from a successful response with an empty
                // list; that response publishes the list unchanged.
                liveHelperDataLiveData.value=null
            }

            override fun onSuccess(helperListEntity: HelperListEntity?) {
                //设置追看的itemViewType
                if (!helperListEntity?.content.isNullOrEmpty()){
                    // The !! cannot throw here, since the check above proved that content, and
                    // therefore the entity, is non-null.
                    helperListEntity!!.content.first().itemViewType=1
                    currentMovieId=helperListEntity.content.first().movie_id
                }
                liveHelperDataLiveData.value=helperListEntity?.content
            }

        })
    }

    /**
     * 播放助手自行换片
     */
    fun helperAutoChangeMovie(channelId:String){
        // The user id is converted with toString, and both callbacks ignore the outcome, so no
        // LiveData changes.
        RequestManager.helperAutoChangeMovie(channelId,UserInfoGlobal.getInstance().getUserId().toString(),object :
            ObserverCallback<UpdateLivePlayerHelperEntity>() {
            override fun onFailed(errorMessage: String?) {

            }

            override fun onSuccess(updateData: UpdateLivePlayerHelperEntity?) {

            }
        }
        )
    }

    /**
     * 修改跳过片头片尾上报
     * "id": 助手的id
     * "trap_begin": 助手开始手脚
     *      "trap_end": 助手结束手脚
     *      "status": 状态
     */
    fun updateHelperStatus(id:String,isSkip:Boolean?,status: Int){
        // status and id are always sent. With isSkip null, the map holds only these two keys;
        // otherwise trap_begin and trap_end both get the same value.
        val map=mutableMapOf<String, Any>("status" to status,"id" to id)
        if (isSkip!=null){
            map["trap_begin"]=isSkip
            map["trap_end"]=isSkip
        }

        RequestManager.updateLivePlayerHelper(map,object :ObserverCallback<UpdateLivePlayerHelperEntity>(){
            override fun onFailed(errorMessage: String?) {
                // Failure uses setValue, while success below uses postValue, which LiveData
                // accepts from any thread.
                skipTitleAndCreditsLiveData.value=false
            }

            override fun onSuccess(updateData: UpdateLivePlayerHelperEntity?) {
                // Publishes false when the response, its content or its status is null.
                skipTitleAndCreditsLiveData.postValue(updateData?.content?.status?:false)
            }

        })
    }

    /**
     * 更新电影列表的状态
     */
    fun updateTheaterListStatus(params:MutableList<RequestUpdateEntity>){
        RequestManager.updateTheaterListStatus(params,object : ObserverCallback<UpdateLivePlayerHelperEntity>() {
            override fun onFailed(errorMessage: String?) {
                // -110 marks a failed request for observers of deleteMovieListLiveData.
                deleteMovieListLiveData.value = -110
            }

            override fun onSuccess(updateData: UpdateLivePlayerHelperEntity?) {
                // Publishes only when the server reports true and params is non-empty. A first
                // status of "2" publishes 2, an unparsable one like "abc" publishes 0, and a false
                // status publishes nothing.
                if ((updateData?.content?.status?:false)&&params.isNotEmpty()){
                    deleteMovieListLiveData.value=  try {
                        Integer.parseInt(params.first().status)
                    }catch (e:Exception){
                        e.printStackTrace()
                        0
                    }
                }
            }
        })
    }

    /**
     * Does nothing for any lifecycle event.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

    }
}
