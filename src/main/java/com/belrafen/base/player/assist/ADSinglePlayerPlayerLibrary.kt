package com.belrafen.base.player.assist

/**
 * The player that plays ads, apart from the main player.
 */
object ADSinglePlayerPlayerLibrary : FunctionGroupPlayerLibrary() {
    override fun getEventTag(): String {
        return "ADSinglePlayerPlayerLibrary"
    }

    @JvmStatic
    fun get(): FunctionGroupPlayerLibrary {
        return this
    }
}
