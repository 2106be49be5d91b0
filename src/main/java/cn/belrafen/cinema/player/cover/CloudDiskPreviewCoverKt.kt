/*
 * Event codes this cover sends to receivers: preview state and mobile-tip hiding.
 */
package cn.belrafen.cinema.player.cover

/**
 * 网盘试看页事件定义
 */
const val CLOUD_DISK_PREVIEW = 1200

const val CLOUD_DISK_NET_MOBILE_TIP_HIDE = 1201
