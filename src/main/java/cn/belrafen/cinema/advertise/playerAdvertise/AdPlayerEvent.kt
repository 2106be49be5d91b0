package cn.belrafen.cinema.advertise.playerAdvertise

/**
 * Fixed operate-type strings. They are private and reached only through the companion getters, so
 * callers need no instance.
 */
class AdPlayerEvent {
    companion object {
        /**
         * Each getter returns its literal unchanged, so editing a literal changes the value every
         * caller gets.
         */
        private val showEvent = "SHOW"
        private val clickEvent = "CLICK"
        private val effectivePlayEvent = "EFFECTIVE_PLAY"
        private val playCompleteEvent = "PLAY_COMPLETE"
        private val forcedShutdownEvent = "FORCED_SHUTDOWN"
        private val clickSkipEvent = "CLICK_SKIP"
        private val clickPlayEvent = "CLICK_PLAY"

        fun getSHOW(): String {
            return showEvent
        }

        fun getCLICK(): String {
            return clickEvent
        }

        fun getEFFECTIVE_PLAY(): String {
            return effectivePlayEvent
        }

        fun getPLAY_COMPLETE(): String {
            return playCompleteEvent
        }

        fun getFORCED_SHUTDOWN(): String {
            return forcedShutdownEvent
        }

        fun getCLICK_SKIP(): String {
            return clickSkipEvent
        }

        fun getCLICK_PLAY(): String {
            return clickPlayEvent
        }
    }
}
