package cn.belrafen.cinema.entity.price_vote

const val VOTE_NO_RESULT_TYPE = 0//无结果
const val VOTE_HAS_RESULT_TYPE = 1//公布结果
/**
 * VOTE_END and VOTE_NO_RESULT_TYPE both equal 0, indistinguishable by value.
 */
const val VOTE_END = 0//已结束
const val VOTE_RUNNING = 2//投票中


const val PRICE_REWARD_TRUE = "1"//实物奖励
const val PRICE_REWARD_VIRTUAL = "0"//虚拟奖励
