package cn.belrafen.cinema.activity.aiAssistant

import cn.belrafen.cinema.activity.aiAssistant.type.AiSourcePageType

/**
 * Shared mutable top-level state; it is null until something assigns it.
 */
var AiAssistantPageSourceValue: AiSourcePageType? = null
