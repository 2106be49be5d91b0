package cn.belrafen.cinema.activity.nearbypeople.activity

import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * Read once on first use of this file, so later preference writes are not seen.
 */
private val nearbyTipDialogShown = SPUtils.getInstance().getBoolean("sp_nearby_tip_dialog_is_show", false)
