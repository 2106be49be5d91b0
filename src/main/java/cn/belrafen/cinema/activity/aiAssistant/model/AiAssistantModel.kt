/*
 * Wraps the AI assistant's backend endpoints as callback-style methods. Every method asks
 * getApiServiceInstance() for a Retrofit Call and enqueues it, so the method returns at once and
 * its outcome arrives later through lambdas. BaseRetrofitCallBack decides whether onSuccess or
 * onFailureWithErrorMessage runs, and it supplies the parsed entity. This class only forwards that
 * entity to the caller. No fields are held, so the methods share no state and need no call order,
 * and each invocation issues its own independent request.
 */
package cn.belrafen.cinema.activity.aiAssistant.model

import cn.belrafen.cinema.entity.aiassistant.AiAssistantHeadImgEntity
import cn.belrafen.cinema.entity.aiassistant.AiAssistantHistoryEntity
import cn.belrafen.cinema.entity.aiassistant.MovieCardInfoEntity
import cn.belrafen.cinema.entity.aiassistant.SdkParamsEntity
import cn.belrafen.cinema.entity.aiassistant.VoiceTimbreEntity
import cn.belrafen.cinema.entity.aiassistant.WelcomeContent
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import java.util.HashMap
import retrofit2.Call
import retrofit2.Response

/**
 * The Call objects returned by the API service are not kept anywhere, so nothing in this class can
 * cancel or deduplicate a request once it has been enqueued.
 */
class AiAssistantModel {
    /****
     * @name ai_head_img
     * AI助手接口：获取 AI助手头图
     */
    fun ai_head_img(successListener: (AiAssistantHeadImgEntity) -> Unit) {
        // This method takes only a success listener, so the caller's lambda runs only when
        // BaseRetrofitCallBack routes the response to onSuccess.
        getApiServiceInstance().ai_head_img()
            .enqueue(object : BaseRetrofitCallBack<AiAssistantHeadImgEntity>() {
                override fun onSuccess(
                    call: Call<AiAssistantHeadImgEntity>,
                    response: Response<AiAssistantHeadImgEntity>,
                    entity: AiAssistantHeadImgEntity
                ) {
                    // The entity is handed over exactly as BaseRetrofitCallBack parsed it, without
                    // any checks or changes.
                    successListener.invoke(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<AiAssistantHeadImgEntity>,
                    throwable: Throwable
                ) {

                }
            })
    }


    /****
     * @name assistant_history
     * AI助手接口：分页获取历史消息
     * @param page_size 每页数量
     * @param previous_id 分页起点，首页为空
     *
     * */
    fun assistantHistory(
        page_size: String = "20",
        previous_id: String? = null,
        successListener: (AiAssistantHistoryEntity) -> Unit,
        errorListener: (String?) -> Unit
    ) {
        // page_size travels as a string and defaults to "20". Per the doc comment, previous_id
        // stays null for the first page and later carries the starting point of the next page.
        // Both values are passed on unchanged.
        getApiServiceInstance().assistantHistory(page_size, previous_id)
            .enqueue(object : BaseRetrofitCallBack<AiAssistantHistoryEntity>() {
                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<AiAssistantHistoryEntity>,
                    throwable: Throwable
                ) {
                    // Only throwable.message reaches the caller, while errorCode and the Call are
                    // dropped. A throwable's message can be null, which is why errorListener
                    // accepts String?.
                    errorListener.invoke(throwable.message)
                }

                override fun onSuccess(
                    call: Call<AiAssistantHistoryEntity>,
                    response: Response<AiAssistantHistoryEntity>,
                    entity: AiAssistantHistoryEntity
                ) {
                    successListener.invoke(entity)
                }
            })
    }


    /****
     * @name assistant_welcome
     * AI助手接口：获取欢迎词
     */
    fun assistantWelcome(
        page_type: String? = null,
        successListener: (WelcomeContent) -> Unit,
        errorListener: (String?) -> Unit
    ) {
        // page_type defaults to null and is forwarded as is, so the welcome content returned for a
        // missing value depends entirely on the API service.
        getApiServiceInstance().assistantWelcome(page_type)
            .enqueue(object : BaseRetrofitCallBack<WelcomeContent>() {
                override fun onSuccess(
                    call: Call<WelcomeContent>,
                    response: Response<WelcomeContent>,
                    entity: WelcomeContent
                ) {
                    successListener.invoke(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<WelcomeContent>,
                    throwable: Throwable
                ) {
                    errorListener.invoke(throwable.message)
                }
            })
    }


    /****
     * @name get_movie_card_info
     * AI助手接口：根据 session_id、 message_id 获取电影卡片信息
     */
    fun get_movie_card_info(
        sessionId: String,
        messageId: String,
        successListener: (List<MovieCardInfoEntity>) -> Unit,
        errorListener: (String?) -> Unit
    ) {
        // Both ids are required non-null strings, and no check is made on their contents before
        // the request. The resulting list is forwarded as parsed, with no filtering of its items.
        getApiServiceInstance().get_movie_card_info(sessionId, messageId)
            .enqueue(object : BaseRetrofitCallBack<List<MovieCardInfoEntity>>() {
                override fun onSuccess(
                    call: Call<List<MovieCardInfoEntity>>,
                    response: Response<List<MovieCardInfoEntity>>,
                    entity: List<MovieCardInfoEntity>
                ) {
                    successListener.invoke(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<List<MovieCardInfoEntity>>,
                    throwable: Throwable
                ) {
                    errorListener.invoke(throwable.message)
                }
            })
    }


    /****
     * @name sdk_params
     * 获取sdk参数
     */
    fun sdkParams(
        voice_type: String? = null,
        successListener: (SdkParamsEntity) -> Unit,
        errorListener: (String?) -> Unit
    ) {
        // voice_type is optional and defaults to null, just as in voiceTimbreList. Callers can
        // therefore request SDK parameters and timbres for the same voice type by passing matching
        // values to both methods.
        getApiServiceInstance().sdk_params(voice_type)
            .enqueue(object : BaseRetrofitCallBack<SdkParamsEntity>() {
                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<SdkParamsEntity>,
                    throwable: Throwable
                ) {
                    errorListener.invoke(throwable.message)
                }

                override fun onSuccess(
                    call: Call<SdkParamsEntity>,
                    response: Response<SdkParamsEntity>,
                    entity: SdkParamsEntity
                ) {
                    successListener.invoke(entity)
                }
            })
    }


    /****
     * @name search_drive
     * AI助手接口：用于根据 用户 query 进行搜索
     */
    fun searchDrive(query_str: String, successListener: (List<MovieCardInfoEntity>) -> Unit, errorListener: (String?) -> Unit) {
        // The query is wrapped in a one-entry map instead of being passed as a plain argument. The
        // key "query_str" must match what the search endpoint reads, and any extra request fields
        // would be added as further entries here.
        val map = HashMap<String, Any>()
        map["query_str"] = query_str
        getApiServiceInstance().search_drive(map)
            .enqueue(object : BaseRetrofitCallBack<List<MovieCardInfoEntity>>() {
                override fun onSuccess(
                    call: Call<List<MovieCardInfoEntity>>,
                    response: Response<List<MovieCardInfoEntity>>,
                    entity: List<MovieCardInfoEntity>
                ) {
                    successListener.invoke(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<List<MovieCardInfoEntity>>,
                    throwable: Throwable
                ) {
                    // Failures shrink to the throwable's message, as in the other methods, so a
                    // caller cannot tell a network error from an error code reported by the
                    // server.
                    errorListener.invoke(throwable.message)
                }
            })
    }


    /****
     * @name voice_timbre_list
     * AI助手接口：获取语音音色列表
     */
    fun voiceTimbreList(
        voice_type: String? = null,
        successListener: (List<VoiceTimbreEntity>) -> Unit,
        errorListener: (String?) -> Unit
    ) {
        // This method mirrors sdkParams, taking the same optional voice_type and reducing failures
        // to a possibly null message passed to errorListener.
        getApiServiceInstance().voice_timbre_list(voice_type)
            .enqueue(object : BaseRetrofitCallBack<List<VoiceTimbreEntity>>() {
                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<List<VoiceTimbreEntity>>,
                    throwable: Throwable
                ) {
                    errorListener.invoke(throwable.message)
                }

                override fun onSuccess(
                    call: Call<List<VoiceTimbreEntity>>,
                    response: Response<List<VoiceTimbreEntity>>,
                    entity: List<VoiceTimbreEntity>
                ) {
                    successListener.invoke(entity)
                }
            })
    }
}
