package cn.belrafen.cinema.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager
import cn.belrafen.cinema.utils.module_jump.parser.ModuleJumpParser

/**
 * 模块File函数Tag
 */
const val MODULE_JUMP_TAG = "ModuleJump_Function"

/**
 * The entry of the desktop shortcuts and outside links: it reads where the intent wants to go
 * ([ModuleJumpParser]), lets [ModuleJumpManager] go there (or start the app first) and closes.
 */
class ModuleJumpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        if (intent != null) {
            LogUtil.d(MODULE_JUMP_TAG, "ModuleJumpActivity intent:$intent")
            ModuleJumpParser().parser(intent)
            ModuleJumpManager.dealModuleJumpInfo(this, "ModuleJumpActivity")
        }
        finish()
    }
}
