/*
 * Reports expand-button clicks by state and stream events with completion.
 */
package cn.belrafen.cinema.activity.clouddisk.view.summary

import android.view.View

interface OnExpandInterface {
    fun onClickExpandBtn(state:Int)
    fun onStreamEvent(view:View, isWriterComplete:Boolean)
}
