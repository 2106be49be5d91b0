/*
 * Logs each touch-down in any subclass activity as an action record before normal dispatch; the
 * static addLog lets other code log events the same way.
 */
package cn.belrafen.cinema.activity.base

import android.content.Context
import android.view.MotionEvent

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.vcinemalibrary.base.BaseActivity

/**记录触摸点打点的基类Activity*/
open class BaseTouchLogActivity : BaseActivity() {

    /**记录所有的本次事件的类型上报*/
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        addLog(ev,this)
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        @JvmStatic
        fun addLog(ev: MotionEvent, context: Context){
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                val name = context::class.java.simpleName
                val eventType = "CK1"
                // The record is type|x,y|screen. For example, a tap at (120.6, 340.2) in
                // MainActivity gives CK1|120,340|MainActivity, since toInt truncates.
                val result = "$eventType|$x,$y|$name"
                LogUtil.d("TouchLogPrint",result)
                VCLogGlobal.getInstance().setActionLog(result)
            }
        }
    }

}
