/*
 * Contract each jump parser implements, and ModuleJumpParser picks an implementation per intent.
 */
package cn.belrafen.cinema.utils.module_jump.parser

import android.content.Intent

interface ModuleIntentParser {
    fun parser(intent: Intent)
}
