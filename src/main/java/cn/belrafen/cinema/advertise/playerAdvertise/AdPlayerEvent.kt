/*
 * Holds the fixed ad operation type names as read-only companion properties, so callers use
 * AdPlayerEvent.SHOW and the rest without an instance. Each property getter returns one private
 * string value.
 */
package cn.belrafen.cinema.advertise.playerAdvertise

class AdPlayerEvent {
    companion object {
        /**
         * The public properties below read these private values, so editing a literal here changes
         * what the matching property returns.
         */
        private val showEvent = "SHOW"
        private val clickEvent = "CLICK"
        private val effectivePlayEvent = "EFFECTIVE_PLAY"
        private val playCompleteEvent = "PLAY_COMPLETE"
        private val forcedShutdownEvent = "FORCED_SHUTDOWN"
        private val clickSkipEvent = "CLICK_SKIP"
        private val clickPlayEvent = "CLICK_PLAY"

        val SHOW: String get() {
            return showEvent
        }

        val CLICK: String get() {
            return clickEvent
        }

        val EFFECTIVE_PLAY: String get() {
            return effectivePlayEvent
        }

        val PLAY_COMPLETE: String get() {
            return playCompleteEvent
        }

        val FORCED_SHUTDOWN: String get() {
            return forcedShutdownEvent
        }

        val CLICK_SKIP: String get() {
            return clickSkipEvent
        }

        val CLICK_PLAY: String get() {
            return clickPlayEvent
        }
    }
}
