package com.belrafen.vcinemalibrary.entity

/**
 * 用户的投票选择内容
 */
data class LiveVoteSelectStatusBean(
  val status: Boolean,
  val channelId: String?,
  val voteId: String?,
  val option: String?,
  val optionId: Int?,
)
