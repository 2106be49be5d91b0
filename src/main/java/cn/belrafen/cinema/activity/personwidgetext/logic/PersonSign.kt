package cn.belrafen.cinema.activity.personwidgetext.logic

/*挂件页面Sign*/



const val SHOW_WIDGET_SIMPLE = 1       //展示状态 1 : 站位(不展示列表状态)
/**
 * Show values are single bits that can be OR-ed; NEW or WEAR is 4 or 16 = 20.
 */
const val SHOW_WIDGET_NEW = 1 shl 2    //展示状态 4 : NEW
const val SHOW_WIDGET_WILL_PUSH = 1 shl 3       //展示状态 8 : 即将推送
const val SHOW_WIDGET_WEAR = 1 shl 4       //展示状态 16 : 已佩戴


/**
 * Will-push and wear statuses share the same bits as the show values.
 */
const val STATUS_WIDGET_WILL_PUSH = SHOW_WIDGET_WILL_PUSH       //状态 8 : 即将推送
const val STATUS_WIDGET_WEAR = SHOW_WIDGET_WEAR       //展示状态 16 : 已佩戴
const val STATUS_WIDGET_HAS_NOT_WEAR = 1 shl 5       //状态 32 : 已获取 未佩戴
const val STATUS_WIDGET_CAN_GET = 1 shl 6       //状态 64 : 可领取
const val STATUS_WIDGET_END = 1 shl 7       //状态 128 : 已结束
