/*
 * Extends the intent contract with parsing from a possibly null string key-value map.
 */
package cn.belrafen.cinema.utils.module_jump.parser

interface ModuleIntentParserMap: ModuleIntentParser {
    fun parseMap(map: Map<String, String>?)
}
