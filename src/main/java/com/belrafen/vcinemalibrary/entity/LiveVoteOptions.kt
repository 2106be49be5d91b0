/*
 * One vote option, with its vote count and rate kept as strings.
 */
package com.belrafen.vcinemalibrary.entity

data class LiveVoteOptions(
    val option: String? = null,// 投票编号
    var num: String? = null,// 投票数
    val content: String? = null,//  选项内容
    var rate: String? = null,// 投票比率
)
