/*
 * Names payment channels as strings; PayType_2 lets lint limit a String to these two values.
 */
package cn.belrafen.cinema.activity.clouddisk.type

import androidx.annotation.StringDef

object PayType {

    const val PAY_TYPE_ALIPAY = "ALIPAY"

    const val PAY_TYPE_WXPAY = "WXPAY"

    /**
     * Kept only in source, so it has no effect at runtime.
     */
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @StringDef(PAY_TYPE_WXPAY, PAY_TYPE_ALIPAY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PayType_2

}
