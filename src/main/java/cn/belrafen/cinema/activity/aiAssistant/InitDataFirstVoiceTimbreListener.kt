/*
 * Success handler for the voice list requested in onCreate. It stores the list on the activity,
 * replacing any earlier one.
 */
package cn.belrafen.cinema.activity.aiAssistant

import cn.belrafen.cinema.entity.aiassistant.VoiceTimbreEntity

internal class InitDataFirstVoiceTimbreListener(
    private val activity: AiAssistantActivity
) : (List<VoiceTimbreEntity>) -> Unit {
    override fun invoke(voiceTimbreList: List<VoiceTimbreEntity>) {
        activity.voiceTimbreList = voiceTimbreList
    }
}
