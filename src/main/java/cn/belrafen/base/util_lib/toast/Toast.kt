package cn.belrafen.base.util_lib.toast

import android.widget.Toast
import cn.belrafen.base.util_lib.UtilLibrary

/** Shows a short toast with the text; empty text shows nothing. */
fun showToast(text: String?) {
    if (text.isNullOrEmpty()) return
    Toast.makeText(UtilLibrary.getApp(), text, Toast.LENGTH_SHORT).show()
}
