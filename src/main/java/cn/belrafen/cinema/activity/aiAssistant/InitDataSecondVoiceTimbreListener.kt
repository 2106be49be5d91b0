/*
 * Success handler for the voice list requested in initSDK with the SDK's voice type. It overwrites
 * the activity's list.
 */
package cn.belrafen.cinema.activity.aiAssistant

import cn.belrafen.cinema.entity.aiassistant.VoiceTimbreEntity

internal class InitDataSecondVoiceTimbreListener(
    private val activity: AiAssistantActivity
) : (List<VoiceTimbreEntity>) -> Unit {
    override fun invoke(voiceTimbreList: List<VoiceTimbreEntity>) {
        activity.voiceTimbreList = voiceTimbreList
    }
}
