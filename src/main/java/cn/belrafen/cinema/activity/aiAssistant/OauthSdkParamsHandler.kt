/*
 * Success handler for the speech SDK parameters. It stores the token and app id in SpeechAuthUtil,
 * then calls initSDK.
 */
package cn.belrafen.cinema.activity.aiAssistant

import cn.belrafen.cinema.entity.aiassistant.SdkParamsEntity
import cn.belrafen.cinema.utils.speech.SpeechAuthUtil

/**
 * 获取sdk授权
 */
internal class OauthSdkParamsHandler(
    private val activity: AiAssistantActivity
) : (SdkParamsEntity) -> Unit {
    override fun invoke(sdkParamsEntity: SdkParamsEntity) {
        // Parameters that arrive while the page is closing are ignored.
        if (activity.isFinishing) {
            return
        }
        SpeechAuthUtil.setJwtToken(sdkParamsEntity.jwt_token)
        SpeechAuthUtil.setAppId(sdkParamsEntity.app_id)
        activity.initSDK(sdkParamsEntity)
    }
}
