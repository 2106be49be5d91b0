/*
 * Declares callbacks for five relation actions, each a no-argument step with no result.
 */
package cn.belrafen.cinema.utils.extension

interface IRelationAction {

    fun nextAttention()

    fun nextChuo()

    fun nextEachAttention()

    fun nextHuiAttention()

    fun nextRequestAttention()
}
