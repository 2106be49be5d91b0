@file:JvmName("CloseFriendCoverKt")

package cn.belrafen.cinema.player.cover

// 密友相聚
const val COVER_CLOSE_FRIEND = "close_friend"
