package cn.belrafen.cinema.view.rollingtextview.strategy

/**
 * The chars a rolling char passes on its way from one char to another.
 */
interface CharOrderStrategy {
    fun findCharOrder(source: Char, target: Char): List<Char>
}

object Strategy {

    /**
     * A digit rolls through the digits between the old and the new one (0 after 9); any other
     * change goes straight from the old char to the new one.
     */
    fun NormalAnimation(): CharOrderStrategy = object : CharOrderStrategy {
        override fun findCharOrder(source: Char, target: Char): List<Char> {
            if (source == target) return listOf(target)
            if (source.isDigit() && target.isDigit()) {
                val chars = ArrayList<Char>()
                var c = source
                while (c != target) {
                    chars.add(c)
                    c = if (c == '9') '0' else c + 1
                }
                chars.add(target)
                return chars
            }
            return listOf(source, target)
        }
    }
}
