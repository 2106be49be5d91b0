package cn.belrafen.cinema.adapter

/*
 * 首页item type
 */
const val HOME_DAILY_ADAPTER_TYPE = 8001

const val HOME_HISTORY_ADAPTER_TYPE = 8002

const val HOME_TOP_ADAPTER_TYPE = 8003

const val HOME_BIG_IMAGE_ADAPTER_TYPE = 8004

const val HOME_PREVIEW_ADAPTER_TYPE = 8005

const val HOME_COLLECT_ADAPTER_TYPE = 8998

const val HOME_DEFAULT_TYPE = 8999

/**
 * Shares the 9000 range with the innovation-area types below, so every value here must stay
 * distinct.
 */
const val COLUMN = 9007

/*
 * 创新区域type
 */
const val HOME_SURPRISE_TYPE = 9000

const val HOME_ADVERTISEMENT_TYPE = 9001

const val HOME_OVERSEAS_AD = 9002

const val HOME_ARRIVAL_TYPE = 9003

const val HOME_RECOMMEND_ADAPTER_TYPE = 9004

const val HOME_NEARBY_PEOPLE = 9005

const val HOME_GUIDANCE = 9006
