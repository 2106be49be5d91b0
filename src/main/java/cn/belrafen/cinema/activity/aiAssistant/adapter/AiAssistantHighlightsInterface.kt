/*
 * Callback for when an AI-recommended highlight is clicked.
 */
package cn.belrafen.cinema.activity.aiAssistant.adapter

/**
 * 描述：Ai推荐精彩片段的接口
 */
interface AiAssistantHighlightsInterface {

    fun onClickHighlights()
}
