package cn.belrafen.cinema.activity.aiAssistant.type

/**
 * AI助手来源页面的枚举类
 */
enum class AiSourcePageType {
    // 首页组件
    HOME_COMPONENT,

    // 留言输入页
    MOVIE_COMMENT_EDIT_PAGE_INPUT,

    // 搜索页
    SEARCH_PAGE,

    // 搜索结果页
    SEARCH_RESULT_PAGE,

    // 影片详情页
    MOVIE_INFO_PAGE,

    // AI语音页
    AI_VOICE_PAGE
}
