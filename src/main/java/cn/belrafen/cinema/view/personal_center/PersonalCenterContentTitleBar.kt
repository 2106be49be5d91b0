package cn.belrafen.cinema.view.personal_center

/**
 * 个人中心 content-title 类
 *
 */

const val SCROLL_IDEA_TEXT = "下滑进入瓜瓜乐星球"

/**
 * Five pull-down prompts; the list below holds three more.
 */
val SCROLL_SCROLL_BOTTOM_TEXTS = arrayListOf(
    "嘿呦～再往下一点",
    "没吃饭吗，使点劲拉",
    "你都没我一个小星星有劲吧",
    "你行不行啊，可劲拉啊",
    "往下往下，连接信号拉满"
)

val SCROLL_SCROLL_BOTTOM_ENOUGH_TEXTS = arrayListOf(
    "坐稳了！即将跃迁",
    "够了够了¥@&%*#",
    "虫洞已连接，距目的地1光年",
)
