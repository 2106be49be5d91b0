/*
 * Maps a nullable relation status code to a label, a callback action and button styling, and picks
 * a payment route. The same codes, 0 to 4, drive the label, the action dispatch and both UI
 * updaters, so they must stay in step. Status 2 gets a label and an action, but both updaters hide
 * the view for it.
 */
@file:JvmName("UserExtKt")

package cn.belrafen.cinema.utils.extension

import android.graphics.Color
import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.utils.ShapeConfig
import cn.belrafen.cinema.utils.ShapeHelper
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal

import com.belrafen.basic.view.screen.dp

private val lightGrayColor by lazy { Color.parseColor("#CCCCCC") }

private val whiteColor by lazy { Color.parseColor("#FFFFFF") }

private val pinkBlueColors by lazy { arrayOf(Color.parseColor("#D44D9F"), Color.parseColor("#5095F8")) }

private val darkGrayColor by lazy { Color.parseColor("#2C2C2C") }

private val blackColor by lazy { Color.parseColor("#0F0F0F") }

private val redColor by lazy { Color.parseColor("#F42C2C") }

/**
 * A null status, or any value outside 0..4, gives an empty string.
 */
fun Int?.toRelationDesc(): String {
    return when (this) {
        0 -> "互相关注"
        1 -> "求回关"
        2 -> "戳一下"
        3 -> "回关"
        4 -> "关注"
        else -> ""
    }
}

/**
 * Calls exactly one callback for codes 0 to 4. Null or unknown codes call nothing. Code 2 goes to
 * nextChuo and code 3 to nextHuiAttention.
 */
fun dealRelationAction(actionStatus: Int?, dealActionCallback: IRelationAction) {
    when (actionStatus) {
        0 -> dealActionCallback.nextEachAttention()
        1 -> dealActionCallback.nextRequestAttention()
        3 -> dealActionCallback.nextHuiAttention()
        2 -> dealActionCallback.nextChuo()
        4 -> dealActionCallback.nextAttention()
    }
}

/**
 * A null receiver returns at once. Corners are rounded at 2dp.
 */
fun TextView?.updateActionUi(actionStatus: Int?) {
    val textView = this ?: return
    val radius = 2.dp
    val shapeConfig = ShapeConfig().apply {
        leftTopRadius = radius.toFloat()
        rightTopRadius = radius.toFloat()
        leftBottomRadius = radius.toFloat()
        rightBottomRadius = radius.toFloat()
    }
    // Codes -1 and 2 hide the view and free its layout space. Null or unlisted codes stay VISIBLE
    // and keep their previous color and background, because no branch below matches them.
    textView.visibility = if (actionStatus == -1 || actionStatus == 2) View.GONE else View.VISIBLE
    when (actionStatus) {
        0 -> {
            textView.setTextColor(lightGrayColor)
            shapeConfig.rectColor = darkGrayColor
            ShapeHelper.setViewShapeBg(textView, shapeConfig)
        }
        1, 3, 4 -> {
            textView.setTextColor(whiteColor)
            shapeConfig.rectColor = redColor
            ShapeHelper.setViewShapeBg(textView, shapeConfig)
        }
    }
}

/**
 * Same flow as updateActionUi, with 16dp corners and white text for code 0.
 */
fun TextView?.updateOtherPageActionUi(actionStatus: Int?) {
    val textView = this ?: return
    val radius = 16.dp
    val shapeConfig = ShapeConfig().apply {
        leftTopRadius = radius.toFloat()
        rightTopRadius = radius.toFloat()
        leftBottomRadius = radius.toFloat()
        rightBottomRadius = radius.toFloat()
    }
    // INVISIBLE keeps the hidden button's layout space, unlike GONE in updateActionUi.
    textView.visibility = if (actionStatus == -1 || actionStatus == 2) View.INVISIBLE else View.VISIBLE
    when (actionStatus) {
        0 -> {
            textView.setTextColor(whiteColor)
            shapeConfig.rectColor = darkGrayColor
            ShapeHelper.setViewShapeBg(textView, shapeConfig)
        }
        1, 3, 4 -> {
            textView.setTextColor(whiteColor)
            shapeConfig.rectColor = redColor
            ShapeHelper.setViewShapeBg(textView, shapeConfig)
        }
    }
}

fun jumpToPay(jumpCallback: PayJumpCallback) {
    // A missing observed value becomes -1, which is treated like any status other than 1.
    val ipStatus = PumpkinGlobal.getInstance().userIpObserve.value ?: -1
    // Local pay runs only when both checks pass. For example, ipStatus null becomes -1 and area
    // type 1 gives toLocalPay, while either ipStatus 1 or area type 2 alone switches to
    // international.
    if (ipStatus != 1 && LoginUserManager.getInstance().userInfo.phone_area_type != 2) {
        jumpCallback.toLocalPay()
    } else {
        // 国际消费跳转
        jumpCallback.toInternationalPay()
    }
}
