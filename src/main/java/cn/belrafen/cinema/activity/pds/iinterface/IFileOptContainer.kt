/*
 * Contract for a host of file operations: it supplies a Context, the FileResourceView, a
 * CoroutineScope to launch work in, and a selection id for each operation string.
 */
package cn.belrafen.cinema.activity.pds.iinterface

import android.content.Context
import cn.belrafen.cinema.activity.pds.ui.view.FileResourceView
import kotlinx.coroutines.CoroutineScope

/**
 * 文件操作容器
 */
interface IFileOptContainer {

    fun getSelectId(opt: String):String

    val context: Context

    val fileResourceView: FileResourceView

    val scope: CoroutineScope

}
