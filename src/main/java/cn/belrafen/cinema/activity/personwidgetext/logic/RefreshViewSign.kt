/*
 * Consecutive codes 0 to 5 for refresh and load-more outcomes; unlike the power-of-two widget
 * flags, they cannot be combined as bits.
 */
package cn.belrafen.cinema.activity.personwidgetext.logic

/**
 * 刷新View状态
 *
 */

const val REFRESH_STATUS_REFRESH_FINISH = 0         //刷新成功或重置成功
const val REFRESH_STATUS_REFRESH_FAIL = 1           //刷新失败
const val REFRESH_STATUS_LOAD_MORE_FINISH = 2       //加载成功
const val REFRESH_STATUS_LOAD_MORE_END = 3          //没有更多数据
const val REFRESH_STATUS_LOAD_MORE_FAIL = 4         //加载失败
const val REFRESH_STATUS_LOAD_MORE_END_CANCEL = 5   //结束取消
