/*
 * Holds the state shared by the connection and the callback: the AIDL proxy set on bind and the
 * activity used for display.
 */
package cn.belrafen.cinema.utils

import android.app.Activity
import android.content.Context
import com.belrafen.view.aidl.CodeAidlInterface

class CodeGetUtil {
    var aidlInterface: CodeAidlInterface? = null
    var activity: Activity? = null

    fun initCodeGetter(
        context: Context
    ) {

    }

    fun getCode(
        phoneNum: String
    ) {

    }

}
