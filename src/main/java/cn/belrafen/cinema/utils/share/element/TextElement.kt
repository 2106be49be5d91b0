/*
 * Plain-text share content; doTask does no work and returns the element itself.
 */
package cn.belrafen.cinema.utils.share.element

class TextElement (var text:String) : ITask {
    override fun doTask() : ITask {
        return this
    }
}
