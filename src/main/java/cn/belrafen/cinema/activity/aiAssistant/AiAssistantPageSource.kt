package cn.belrafen.cinema.activity.aiAssistant

import cn.belrafen.cinema.activity.aiAssistant.type.AiSourcePageType

/**
 * The page the AI assistant is opened from, set by that page right before the jump.
 */
var AiAssistantPageSourceValue: AiSourcePageType? = null
